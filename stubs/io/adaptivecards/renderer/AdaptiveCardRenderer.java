// Stand-in for io.adaptivecards.renderer.AdaptiveCardRenderer of adaptivecards-android (its native
// library only loads on Android): builds Android views for a parsed card.
package io.adaptivecards.renderer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;
import io.adaptivecards.renderer.registration.CardRendererRegistration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders cards: text blocks, rich text, images and image sets, media posters, containers, column
 * sets, fact sets, action sets, the inputs, and the card's actions. Actions go to the card action
 * handler, or to the renderer registered for their type.
 */
public class AdaptiveCardRenderer {
    public static final String VERSION = "1.2";

    private static final AdaptiveCardRenderer INSTANCE = new AdaptiveCardRenderer();

    protected AdaptiveCardRenderer() {
    }

    public static AdaptiveCardRenderer getInstance() {
        return INSTANCE;
    }

    public RenderedAdaptiveCard render(Context context, FragmentManager fragmentManager, AdaptiveCard card,
                                       ICardActionHandler cardActionHandler) {
        return render(context, fragmentManager, card, cardActionHandler, new HostConfig());
    }

    /**
     * Builds the card's view; its root is a vertical layout padded by the host config.
     */
    public RenderedAdaptiveCard render(Context context, FragmentManager fragmentManager, AdaptiveCard card,
                                       ICardActionHandler cardActionHandler, HostConfig hostConfig) {
        if (hostConfig == null) {
            hostConfig = new HostConfig();
        }
        RenderedAdaptiveCard renderedCard = new RenderedAdaptiveCard(card);
        Session s = new Session(context, fragmentManager, renderedCard, cardActionHandler, hostConfig);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = s.dp(hostConfig.GetSpacing("padding"));
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.parseColor(hostConfig.GetBackgroundColor(card.GetStyle())));
        RenderArgs args = new RenderArgs();
        args.setContainerStyle(card.GetStyle());

        s.renderElements(root, card.GetBody(), args);
        if (!card.GetActions().isEmpty() && hostConfig.GetSupportsInteractivity()) {
            View actionBar = s.renderActions(card.GetActions(), args);
            s.addWithSpacing(root, actionBar, "default", false);
        }
        if (card.GetSelectAction() != null) {
            root.setOnClickListener(new BaseActionElementRenderer.ActionOnClickListener(
                    renderedCard, card.GetSelectAction(), cardActionHandler));
        }
        renderedCard.setView(root);
        return renderedCard;
    }

    /**
     * The state of one render.
     */
    private static final class Session {
        final Context context;
        final FragmentManager fragmentManager;
        final RenderedAdaptiveCard renderedCard;
        final ICardActionHandler handler;
        final HostConfig hostConfig;

        Session(Context context, FragmentManager fragmentManager, RenderedAdaptiveCard renderedCard,
                ICardActionHandler handler, HostConfig hostConfig) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.renderedCard = renderedCard;
            this.handler = handler;
            this.hostConfig = hostConfig;
        }

        int dp(float value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()));
        }

        int color(RenderArgs args, String name, boolean subtle) {
            return Color.parseColor(hostConfig.GetForegroundColor(args.getContainerStyle(), name, subtle));
        }

        void renderElements(LinearLayout parent, List<BaseCardElement> elements, RenderArgs args) {
            boolean first = true;
            for (BaseCardElement element : elements) {
                View view = renderElement(element, args);
                if (view == null) {
                    renderedCard.addWarning("Element " + element.GetElementTypeString() + " not rendered");
                    continue;
                }
                if (!first && element.GetSeparator()) {
                    View line = new View(context);
                    // The separator is always a fixed translucent black line about one dp thick in
                    // this stub, unlike the library, which takes the separator's line color and
                    // thickness from the host config.
                    line.setBackgroundColor(0x22000000);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
                    lp.topMargin = dp(hostConfig.GetSpacing(element.GetSpacing()));
                    parent.addView(line, lp);
                }
                addWithSpacing(parent, view, element.GetSpacing(), first || element.GetSeparator());
                view.setVisibility(element.GetIsVisible() ? View.VISIBLE : View.GONE);
                renderedCard.registerElementView(element.GetId(), view);
                if (element.GetSelectAction() != null) {
                    view.setClickable(true);
                    view.setOnClickListener(new BaseActionElementRenderer.ActionOnClickListener(
                            renderedCard, element.GetSelectAction(), handler));
                }
                first = false;
            }
        }

        void addWithSpacing(LinearLayout parent, View view, String spacing, boolean noGap) {
            LinearLayout.LayoutParams lp = view.getLayoutParams() instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) view.getLayoutParams()
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!noGap) {
                if (parent.getOrientation() == LinearLayout.VERTICAL) {
                    lp.topMargin = dp(hostConfig.GetSpacing(spacing));
                } else {
                    lp.leftMargin = dp(hostConfig.GetSpacing(spacing));
                }
            }
            parent.addView(view, lp);
        }

        View renderElement(BaseCardElement element, RenderArgs args) {
            switch (element.GetElementTypeString()) {
                case "TextBlock":
                    return textBlock(element, args);
                case "RichTextBlock":
                    return richTextBlock(element, args);
                case "Image":
                    return image(element, true);
                case "ImageSet":
                    return imageSet(element);
                case "Media":
                    return media(element, args);
                case "Container":
                case "Column":
                    return container(element, args);
                case "ColumnSet":
                    return columnSet(element, args);
                case "FactSet":
                    return factSet(element, args);
                case "ActionSet":
                    return renderActions(element.GetActions(), args);
                case "Input.Text":
                case "Input.Number":
                case "Input.Date":
                case "Input.Time":
                    // Date and time inputs become plain text fields with a date or time keyboard
                    // in this stub, unlike the library, which shows a picker dialog for them.
                    return textInput(element);
                case "Input.Toggle":
                    return toggleInput(element, args);
                case "Input.ChoiceSet":
                    return choiceSetInput(element, args);
                // Element types outside this switch are never looked up in
                // CardRendererRegistration here and fall straight to the fallback or to null,
                // unlike the library, which lets an app register renderers for custom element
                // types.
                default:
                    return element.GetFallback() != null ? renderElement(element.GetFallback(), args) : null;
            }
        }

        private void styleText(TextView view, BaseCardElement element, RenderArgs args) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hostConfig.GetFontSize(element.GetString("size", "default")));
            boolean bold = hostConfig.GetFontWeight(element.GetString("weight", "default")) >= 600;
            view.setTypeface(Typeface.create(hostConfig.GetFontFamily(), bold ? Typeface.BOLD : Typeface.NORMAL));
            view.setTextColor(color(args, element.GetString("color", "default"), element.GetBoolean("isSubtle", false)));
            view.setGravity(alignment(element.GetString("horizontalAlignment", "left")));
        }

        private int alignment(String horizontalAlignment) {
            switch (horizontalAlignment) {
                case "center":
                    return Gravity.CENTER_HORIZONTAL;
                case "right":
                    return Gravity.END;
                default:
                    return Gravity.START;
            }
        }

        private View textBlock(BaseCardElement element, RenderArgs args) {
            TextView view = new TextView(context);
            view.setText(element.GetString("text", ""));
            styleText(view, element, args);
            if (!element.GetBoolean("wrap", false)) {
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
            } else if (element.GetProperties().optInt("maxLines", 0) > 0) {
                view.setMaxLines(element.GetProperties().optInt("maxLines"));
                view.setEllipsize(TextUtils.TruncateAt.END);
            }
            return view;
        }

        private View richTextBlock(BaseCardElement element, RenderArgs args) {
            TextView view = new TextView(context);
            styleText(view, element, args);
            SpannableStringBuilder text = new SpannableStringBuilder();
            JSONArray inlines = element.GetProperties().optJSONArray("inlines");
            for (int i = 0; inlines != null && i < inlines.length(); i++) {
                Object inline = inlines.opt(i);
                if (inline instanceof String) {
                    text.append((String) inline);
                } else if (inline instanceof JSONObject) {
                    JSONObject run = (JSONObject) inline;
                    int start = text.length();
                    text.append(run.optString("text", ""));
                    int end = text.length();
                    if (hostConfig.GetFontWeight(run.optString("weight", "default")) >= 600) {
                        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (run.optBoolean("italic", false)) {
                        text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (run.optBoolean("strikethrough", false)) {
                        text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (run.has("color") || run.has("isSubtle")) {
                        text.setSpan(new ForegroundColorSpan(color(args, run.optString("color", "default"),
                                run.optBoolean("isSubtle", false))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (run.has("size")) {
                        text.setSpan(new AbsoluteSizeSpan(hostConfig.GetFontSize(run.optString("size")), true),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            view.setText(text);
            return view;
        }

        private ImageView image(BaseCardElement element, boolean honourSize) {
            ImageView view = new ImageView(context);
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setContentDescription(element.GetString("altText", null));
            String background = element.GetString("backgroundColor", null);
            if (!TextUtils.isEmpty(background)) {
                view.setBackgroundColor(Color.parseColor(background));
            }
            int size = dp(hostConfig.GetImageSize(element.GetString("size", "auto")));
            int width = pixels(element.GetString("width", null));
            int height = pixels(element.GetString("height", null));
            LinearLayout.LayoutParams lp;
            if (honourSize && (width > 0 || height > 0)) {
                lp = new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                        height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (size > 0) {
                lp = new LinearLayout.LayoutParams(size, size);
            } else if ("stretch".equals(element.GetString("size", "auto"))) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.gravity = alignment(element.GetString("horizontalAlignment", "left"));
            view.setLayoutParams(lp);
            if ("person".equals(element.GetString("style", "default"))) {
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View v, Outline outline) {
                        outline.setOval(0, 0, v.getWidth(), v.getHeight());
                    }
                });
                view.setClipToOutline(true);
            }
            String url = element.GetString("url", "");
            if (!TextUtils.isEmpty(url)) {
                int maxWidth = size > 0 ? size : context.getResources().getDisplayMetrics().widthPixels;
                new GenericImageLoaderAsync(renderedCard, view, maxWidth).execute(url);
            }
            return view;
        }

        /** "50px" and "50" give 50 dp in pixels; anything else gives 0. */
        private int pixels(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            try {
                return dp(Float.parseFloat(value.replace("px", "").trim()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private View imageSet(BaseCardElement element) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            String imageSize = element.GetString("imageSize", "medium");
            for (BaseCardElement child : element.GetItems()) {
                if (!child.GetProperties().has("size")) {
                    try {
                        child.GetProperties().put("size", imageSize);
                    } catch (org.json.JSONException ignored) {
                        // the key is a plain string, so put cannot fail
                    }
                }
                ImageView view = image(child, false);
                addWithSpacing(row, view, "small", row.getChildCount() == 0);
            }
            return row;
        }

        private View media(final BaseCardElement element, RenderArgs args) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.BLACK);
            frame.setMinimumHeight(dp(160));
            String poster = element.GetString("poster", "");
            if (!TextUtils.isEmpty(poster)) {
                ImageView posterView = new ImageView(context);
                posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame.addView(posterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
                new GenericImageLoaderAsync(renderedCard, posterView, context.getResources().getDisplayMetrics().widthPixels)
                        .execute(poster);
            }
            TextView play = new TextView(context);
            play.setText("\u25B6");
            play.setTextColor(Color.WHITE);
            play.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
            frame.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            frame.setContentDescription(element.GetString("altText", null));
            frame.setOnClickListener(v -> {
                if (handler != null) {
                    handler.onMediaPlay(element, renderedCard);
                }
            });
            return frame;
        }

        private View container(BaseCardElement element, RenderArgs args) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            RenderArgs childArgs = new RenderArgs(args);
            String style = element.GetString("style", null);
            if (style != null && !style.equals(args.getContainerStyle())) {
                childArgs.setContainerStyle(style);
                layout.setBackgroundColor(Color.parseColor(hostConfig.GetBackgroundColor(style)));
                int padding = dp(hostConfig.GetSpacing("padding"));
                layout.setPadding(padding, padding, padding, padding);
            }
            switch (element.GetString("verticalContentAlignment", "top")) {
                case "center":
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                case "bottom":
                    layout.setGravity(Gravity.BOTTOM);
                    break;
                default:
                    break;
            }
            renderElements(layout, element.GetItems(), childArgs);
            return layout;
        }

        private View columnSet(BaseCardElement element, RenderArgs args) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (BaseCardElement column : element.GetItems()) {
                View columnView = container(column, args);
                String width = column.GetString("width", "stretch");
                LinearLayout.LayoutParams lp;
                if ("auto".equals(width)) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (width.endsWith("px")) {
                    lp = new LinearLayout.LayoutParams(pixels(width), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    float weight = 1f;
                    try {
                        weight = "stretch".equals(width) ? 1f : Float.parseFloat(width);
                    } catch (NumberFormatException ignored) {
                        // an unknown width stretches like "stretch"
                    }
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
                }
                columnView.setLayoutParams(lp);
                addWithSpacing(row, columnView, column.GetSpacing(), row.getChildCount() == 0);
                columnView.setVisibility(column.GetIsVisible() ? View.VISIBLE : View.GONE);
                renderedCard.registerElementView(column.GetId(), columnView);
                if (column.GetSelectAction() != null) {
                    columnView.setOnClickListener(new BaseActionElementRenderer.ActionOnClickListener(
                            renderedCard, column.GetSelectAction(), handler));
                }
            }
            return row;
        }

        private View factSet(BaseCardElement element, RenderArgs args) {
            LinearLayout table = new LinearLayout(context);
            table.setOrientation(LinearLayout.VERTICAL);
            JSONArray facts = element.GetProperties().optJSONArray("facts");
            for (int i = 0; facts != null && i < facts.length(); i++) {
                JSONObject fact = facts.optJSONObject(i);
                if (fact == null) {
                    continue;
                }
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                TextView title = new TextView(context);
                title.setText(fact.optString("title", ""));
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(color(args, "default", false));
                TextView value = new TextView(context);
                value.setText(fact.optString("value", ""));
                value.setTextColor(color(args, "default", false));
                row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
                valueLp.leftMargin = dp(hostConfig.GetSpacing("default"));
                row.addView(value, valueLp);
                table.addView(row);
            }
            return table;
        }

        View renderActions(List<BaseActionElement> actions, RenderArgs args) {
            LinearLayout bar = new LinearLayout(context);
            boolean horizontal = hostConfig.GetActionsHorizontal();
            bar.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int shown = Math.min(actions.size(), hostConfig.GetMaxActions());
            for (int i = 0; i < shown; i++) {
                BaseActionElement action = actions.get(i);
                int before = bar.getChildCount();
                IBaseActionElementRenderer custom =
                        CardRendererRegistration.getInstance().getActionRenderer(action.GetElementTypeString());
                Button button;
                if (custom != null) {
                    button = custom.render(renderedCard, context, fragmentManager, bar, action, handler, hostConfig, args);
                } else {
                    button = new Button(context);
                    button.setText(action.GetTitle());
                    if ("destructive".equals(action.GetStyle())) {
                        button.setTextColor(color(args, "attention", false));
                    } else if ("positive".equals(action.GetStyle())) {
                        button.setTextColor(color(args, "accent", false));
                    }
                    button.setOnClickListener(new BaseActionElementRenderer.ActionOnClickListener(renderedCard, action, handler));
                    bar.addView(button);
                }
                if (button != null && bar.getChildCount() > before && before > 0) {
                    ViewGroup.LayoutParams lp = button.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        int gap = dp(hostConfig.GetActionButtonSpacing());
                        if (horizontal) {
                            ((ViewGroup.MarginLayoutParams) lp).leftMargin = gap;
                        } else {
                            ((ViewGroup.MarginLayoutParams) lp).topMargin = gap;
                        }
                        button.setLayoutParams(lp);
                    }
                }
            }
            return bar;
        }

        private View textInput(BaseCardElement element) {
            final EditText edit = new EditText(context);
            edit.setHint(element.GetString("placeholder", ""));
            edit.setText(element.GetString("value", ""));
            switch (element.GetElementTypeString()) {
                case "Input.Number":
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    break;
                case "Input.Date":
                    edit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                    break;
                case "Input.Time":
                    edit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
                    break;
                default:
                    int type = InputType.TYPE_CLASS_TEXT;
                    switch (element.GetString("style", "text")) {
                        case "email":
                            type |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                            break;
                        case "tel":
                            type = InputType.TYPE_CLASS_PHONE;
                            break;
                        case "url":
                            type |= InputType.TYPE_TEXT_VARIATION_URI;
                            break;
                        default:
                            break;
                    }
                    if (element.GetBoolean("isMultiline", false)) {
                        type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                        edit.setMinLines(3);
                    }
                    edit.setInputType(type);
                    int maxLength = element.GetProperties().optInt("maxLength", 0);
                    if (maxLength > 0) {
                        edit.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
                    }
                    break;
            }
            renderedCard.registerInput(element.GetId(), () -> edit.getText().toString());
            return edit;
        }

        private View toggleInput(BaseCardElement element, RenderArgs args) {
            final CheckBox box = new CheckBox(context);
            box.setText(element.GetString("title", ""));
            box.setTextColor(color(args, "default", false));
            final String valueOn = element.GetString("valueOn", "true");
            final String valueOff = element.GetString("valueOff", "false");
            box.setChecked(valueOn.equals(element.GetString("value", valueOff)));
            renderedCard.registerInput(element.GetId(), () -> box.isChecked() ? valueOn : valueOff);
            return box;
        }

        private View choiceSetInput(BaseCardElement element, RenderArgs args) {
            JSONArray choices = element.GetProperties().optJSONArray("choices");
            final List<String> titles = new ArrayList<>();
            final List<String> values = new ArrayList<>();
            for (int i = 0; choices != null && i < choices.length(); i++) {
                JSONObject choice = choices.optJSONObject(i);
                if (choice != null) {
                    titles.add(choice.optString("title", ""));
                    values.add(choice.optString("value", ""));
                }
            }
            List<String> initial = new ArrayList<>();
            for (String v : element.GetString("value", "").split(",")) {
                if (!v.trim().isEmpty()) {
                    initial.add(v.trim());
                }
            }
            if (element.GetBoolean("isMultiSelect", false)) {
                LinearLayout group = new LinearLayout(context);
                group.setOrientation(LinearLayout.VERTICAL);
                final List<CheckBox> boxes = new ArrayList<>();
                for (int i = 0; i < titles.size(); i++) {
                    CheckBox box = new CheckBox(context);
                    box.setText(titles.get(i));
                    box.setTextColor(color(args, "default", false));
                    box.setChecked(initial.contains(values.get(i)));
                    boxes.add(box);
                    group.addView(box);
                }
                renderedCard.registerInput(element.GetId(), () -> {
                    List<String> selected = new ArrayList<>();
                    for (int i = 0; i < boxes.size(); i++) {
                        if (boxes.get(i).isChecked()) {
                            selected.add(values.get(i));
                        }
                    }
                    return TextUtils.join(",", selected);
                });
                return group;
            }
            if ("expanded".equals(element.GetString("style", "compact"))) {
                final RadioGroup group = new RadioGroup(context);
                for (int i = 0; i < titles.size(); i++) {
                    RadioButton button = new RadioButton(context);
                    button.setId(View.generateViewId());
                    button.setText(titles.get(i));
                    button.setTextColor(color(args, "default", false));
                    group.addView(button);
                    if (initial.contains(values.get(i))) {
                        group.check(button.getId());
                    }
                }
                renderedCard.registerInput(element.GetId(), () -> {
                    int checked = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                    return checked >= 0 ? values.get(checked) : "";
                });
                return group;
            }
            final Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
            List<String> items = new ArrayList<>(titles);
            String placeholder = element.GetString("placeholder", "");
            final boolean hasPlaceholder = initial.isEmpty();
            if (hasPlaceholder) {
                items.add(0, placeholder);
            }
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items));
            if (!hasPlaceholder && values.contains(initial.get(0))) {
                spinner.setSelection(values.indexOf(initial.get(0)));
            }
            renderedCard.registerInput(element.GetId(), () -> {
                int position = spinner.getSelectedItemPosition() - (hasPlaceholder ? 1 : 0);
                return position >= 0 && position < values.size() ? values.get(position) : "";
            });
            return spinner;
        }
    }
}
