/*
 * The layout view_documents supplies the title, the row container and the "more" view, which the
 * constructor looks up once. Every change to the list or to the limit runs bind, which throws away
 * all rows and inflates them again from item_document. Taps on rows and on the "more" view read
 * the listener only when they happen, so a listener set after binding still hears taps on rows
 * that already exist. tryOpenDocument is static and uses none of this state.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;

import java.util.Collections;
import java.util.List;

/**
 * The documents attached to a post, broadcast or page: a title, one row per document (icon, name,
 * size) up to the maximum to show, and a "view all" row when there are more. It hides itself when
 * there are no documents.
 */
public class DocumentsView extends LinearLayout {

    /**
     * Told when a document row, or the row for the documents not shown, is tapped.
     */
    public interface DocumentEventListener {
        void onDocumentClicked(DocumentsView view, DsApiDocumentInfo document);

        void onDocumentsViewClicked(DocumentsView view);
    }

    private final TextView titleView;
    private final LinearLayout rowsLayout;
    private final TextView moreView;
    @NonNull
    private List<DsApiDocumentInfo> documents = Collections.emptyList();
    /**
     * The MAX_VALUE default shows every document and leaves the "more" row hidden until a limit is
     * set.
     */
    private int maxDocumentsToShow = Integer.MAX_VALUE;
    @Nullable
    private DocumentEventListener eventListener;

    public DocumentsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_documents, this, true);
        titleView = findViewById(R.id.documents_view_title);
        rowsLayout = findViewById(R.id.documents_view_rows);
        moreView = findViewById(R.id.documents_view_more);
        moreView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onDocumentsViewClicked(this);
            }
        });
        // Stays hidden until bind runs with a list that is not empty.
        setVisibility(GONE);
    }

    /**
     * Opens the document in an app that views its type. Returns false, opening nothing, when the
     * document has no URL or no installed app can view it.
     */
    public static boolean tryOpenDocument(Context context, @Nullable DsApiDocumentInfo document) {
        // Returns false at once on a null context or document, or a document with no URL.
        if (context == null || document == null || TextUtils.isEmpty(document.url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(document.url);
        // With no content type, the intent carries only the URI and apps are matched on that
        // alone.
        if (TextUtils.isEmpty(document.contentType)) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, document.contentType);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Returns false without starting anything when the package manager finds no activity for
        // the intent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // The catch still turns an ActivityNotFoundException into false, for an app that goes away
        // between the check and the start.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void setDocuments(@Nullable List<DsApiDocumentInfo> documents) {
        this.documents = documents != null ? documents : Collections.emptyList();
        bind();
    }

    public void setMaxDocumentsToShow(int maxDocumentsToShow) {
        // Negative limits become 0, so with 4 documents and a limit of -2 no rows are shown and
        // the "more" row counts all 4.
        this.maxDocumentsToShow = Math.max(0, maxDocumentsToShow);
        bind();
    }

    public void setTitleViewVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setEventListener(@Nullable DocumentEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void bind() {
        rowsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Example: with 5 documents and a limit of 3, rows are made for indices 0 to 2, hidden is
        // 2, and the "more" row shows the plural text for 2.
        int shown = Math.min(documents.size(), maxDocumentsToShow);
        for (int i = 0; i < shown; i++) {
            final DsApiDocumentInfo document = documents.get(i);
            View row = inflater.inflate(R.layout.item_document, rowsLayout, false);
            TextView name = row.findViewById(R.id.document_name);
            TextView size = row.findViewById(R.id.document_size);
            ImageView icon = row.findViewById(R.id.document_icon);
            name.setText(document.name);
            // A size of 0 or less counts as unknown and hides the size text instead of showing "0
            // B".
            if (document.size > 0) {
                size.setText(Formatter.formatShortFileSize(getContext(), document.size));
                size.setVisibility(VISIBLE);
            } else {
                size.setVisibility(GONE);
            }
            icon.setImageResource(iconFor(document.contentType));
            row.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onDocumentClicked(this, document);
                }
            });
            rowsLayout.addView(row);
        }
        // hidden is passed twice to getQuantityString: once to pick the plural form and once as
        // the format argument.
        int hidden = documents.size() - shown;
        if (hidden > 0) {
            moreView.setText(getResources().getQuantityString(R.plurals.documents_view_more, hidden, hidden));
            moreView.setVisibility(VISIBLE);
        } else {
            moreView.setVisibility(GONE);
        }
        // Visibility follows the whole list, not the rows shown, so a limit of 0 still shows the
        // title and the "more" row.
        setVisibility(documents.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The prefix and equality checks match case-sensitively; null and unmatched types get the
     * generic icon.
     */
    private static int iconFor(@Nullable String contentType) {
        if (contentType == null) {
            return R.drawable.ic_document;
        }
        if (contentType.startsWith("image/")) {
            return R.drawable.ic_document_image;
        }
        if (contentType.startsWith("video/")) {
            return R.drawable.ic_document_video;
        }
        if (contentType.equals("application/pdf")) {
            return R.drawable.ic_document_pdf;
        }
        return R.drawable.ic_document;
    }
}
