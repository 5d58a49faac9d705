package com.garlevio.android.voicestorm.custompage;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One card that a page's script produced: an adaptive card, a stock quote, or one it can't show. */
public class ScriptCardItem {
    public enum Type { ADAPTIVECARD, STOCK, INVALID }

    private final Type type;
    @Nullable
    private final String json;
    @Nullable
    private final StockQuote stock;
    @Nullable
    private final String errorMessage;

    private ScriptCardItem(Type type, @Nullable String json, @Nullable StockQuote stock, @Nullable String errorMessage) {
        this.type = type;
        this.json = json;
        this.stock = stock;
        this.errorMessage = errorMessage;
    }

    /** The card of one element of the script's "cards": by its "type", AdaptiveCard or Stock. */
    static ScriptCardItem fromJson(JsonElement element, String invalidMessage) {
        // A non-object element or one without "type" gets an empty type and so ends up INVALID.
        JsonObject card = element.isJsonObject() ? element.getAsJsonObject() : null;
        String type = card != null && card.has("type") ? card.get("type").getAsString() : "";
        if ("AdaptiveCard".equals(type)) {
            // Card is non-null here, since a matching type requires it; the whole object is kept
            // as JSON text for the renderer.
            return new ScriptCardItem(Type.ADAPTIVECARD, card.toString(), null, null);
        }
        // A Stock card missing its name or price makes fromJson return null, so it is shown as
        // INVALID with invalidMessage.
        StockQuote quote = "Stock".equals(type) ? StockQuote.fromJson(card) : null;
        return quote != null ? new ScriptCardItem(Type.STOCK, null, quote, null)
                : new ScriptCardItem(Type.INVALID, null, null, invalidMessage);
    }

    public Type getType() {
        return type;
    }

    @Nullable
    public String getJson() {
        return json;
    }

    @Nullable
    public StockQuote getStock() {
        return stock;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }
}
