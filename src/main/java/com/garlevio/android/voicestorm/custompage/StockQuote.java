/*
 * Reads a script's Stock card into a quote and formats it for display in the default locale.
 * fromJson needs a name and a price; change and changePercent default to 0, and time defaults to
 * null.
 */
package com.garlevio.android.voicestorm.custompage;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.garlevio.dsapi.session.ApiResponses;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Locale;

/** A stock quote card of a script: name, price, change (green up, red down) and its time. */
public class StockQuote {
    private final String name;
    private final double price;
    private final double change;
    private final double changePercent;
    @Nullable
    private final Date timestamp;

    StockQuote(String name, double price, double change, double changePercent, @Nullable Date timestamp) {
        this.name = name;
        this.price = price;
        this.change = change;
        this.changePercent = changePercent;
        this.timestamp = timestamp;
    }

    /** The quote of a script card {name, price, change, changePercent, time}; null without a name or price. */
    @Nullable
    static StockQuote fromJson(JsonObject card) {
        // With no quote, ScriptCardItem shows the card as invalid.
        if (!card.has("name") || !card.has("price")) {
            return null;
        }
        return new StockQuote(card.get("name").getAsString(), card.get("price").getAsDouble(),
                card.has("change") ? card.get("change").getAsDouble() : 0,
                card.has("changePercent") ? card.get("changePercent").getAsDouble() : 0,
                card.has("time") ? ApiResponses.parseDate(card.get("time").getAsString()) : null);
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        // Two decimals in the default locale: 1234.5 becomes 1234.50, or 1234,50 where a comma is
        // the decimal mark.
        return String.format(Locale.getDefault(), "%.2f", price);
    }

    public String getChange() {
        // Both values carry a sign: a change of -1.5 and a changePercent of -0.75 give -1.50
        // (-0.75%).
        return String.format(Locale.getDefault(), "%+.2f (%+.2f%%)", change, changePercent);
    }

    public int getChangeColor() {
        // Zero change, which includes a card without a change field, shows dark gray.
        return change > 0 ? Color.rgb(0x1B, 0x7F, 0x3A) : change < 0 ? Color.rgb(0xC6, 0x28, 0x28) : Color.DKGRAY;
    }

    @Nullable
    public Date getTimestamp() {
        return timestamp;
    }
}
