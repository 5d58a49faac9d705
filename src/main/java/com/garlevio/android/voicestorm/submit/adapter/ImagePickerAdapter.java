/*
 * Shows the given image URIs in a three-column grid, each cell loaded with Glide and topped by a
 * checkbox. A box's state comes from whether its URI is in the selected list. Once the limit flag
 * is set, only already-selected cells stay changeable. Checks and unchecks are reported through
 * OnSelectionChanged. The adapter holds the selection list and flag as given, and reads them again
 * only when a row is bound.
 */
package com.garlevio.android.voicestorm.submit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/** A grid of the device's images, each with a box to pick it; once the limit is reached only picked ones can change. */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnSelectionChanged {
        void onSelectionChanged(Uri uri, boolean selected);
    }

    private final List<Uri> images;
    private List<Uri> selectedImages;
    private final Context context;
    /**
     * Per-position size multipliers for Glide; positions past its end use 1.
     */
    private final List<Float> sizes;
    private boolean limitReached;
    private OnSelectionChanged listener;

    public ImagePickerAdapter(List<Uri> images, List<Uri> selectedImages, Context context, List<Float> sizes) {
        this.images = images;
        this.selectedImages = selectedImages;
        this.context = context;
        this.sizes = sizes;
    }

    /**
     * The flag only affects rows bound after this call; no redraw is requested here.
     */
    public void setLimitReached(boolean limitReached) {
        this.limitReached = limitReached;
    }

    /**
     * Keeps the reference given; already bound rows keep their old tick until rebound.
     */
    public void setSelectedImages(List<Uri> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public void setOnSelectionChanged(OnSelectionChanged listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are a third of the parent's width, e.g. 1080px gives 360px squares; before the
        // parent is measured, the screen width is used instead.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : context.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(side, side));
        cell.addView(new CheckBox(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Uri uri = images.get(position);
        FrameLayout cell = (FrameLayout) holder.itemView;
        float scale = position < sizes.size() ? sizes.get(position) : 1f;
        // The multiplier is clamped to at least 0.1, so 0.05 loads at a tenth of the size, and a
        // missing entry loads at full size.
        Glide.with(cell).load(uri).sizeMultiplier(Math.max(scale, 0.1f)).centerCrop().into((ImageView) cell.getChildAt(0));
        CheckBox box = (CheckBox) cell.getChildAt(1);
        boolean selected = selectedImages.contains(uri);
        // The listener is detached before setChecked, so restoring state on a recycled cell does
        // not report a selection change.
        box.setOnCheckedChangeListener(null);
        box.setChecked(selected);
        // At the limit, unselected boxes are disabled so nothing more can be added, while selected
        // ones can still be removed.
        box.setEnabled(selected || !limitReached);
        box.setOnCheckedChangeListener((view, checked) -> {
            if (listener != null) listener.onSelectionChanged(uri, checked);
        });
        cell.setOnClickListener(view -> {
            // Tapping the cell goes through the same checkbox toggle, so the listener fires
            // exactly as on a direct tick, and disabled cells ignore taps.
            if (box.isEnabled()) box.toggle();
        });
    }
}
