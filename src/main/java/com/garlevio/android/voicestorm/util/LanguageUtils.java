package com.garlevio.android.voicestorm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiLanguage;
import com.garlevio.dsapi.v1.type.DsApiUser;

import java.util.List;
import java.util.Locale;

/**
 * Chooses and applies the app's override locale from user, device, sphere and English preferences.
 */
public class LanguageUtils {

    private static Locale overrideLocale;
    /**
     * The codes are lower case, and the Chinese variants are written as "zh-cn" and "zh-tw" to
     * match what toLanguageCode returns.
     */
    private static final String [] supportedLanguages = {
            "ar", "de", "en", "es", "fr", "he", "it", "ja", "ko", "nl", "pl", "pt", "ro", "ru", "sv", "tr", "zh-cn", "zh-tw"
    };

    /** Forgets the chosen locale, so the device locale applies until updateLanguage runs. */
    public static void initialize() {
        overrideLocale = null;
    }

    private static Locale parseLocale(@NonNull String chosenLanguage, @Nullable Locale defaultLocale) {
        Locale locale = null;
        if (!TextUtils.isEmpty(chosenLanguage)) {
            String country = "";
            // A code such as "pt-br" becomes language "pt" and country "BR". The case is fixed
            // with Locale.US so results do not depend on the default locale.
            String[] split = chosenLanguage.split("-");
            if (0 != split.length && !TextUtils.isEmpty(split[0])) {
                String language = split[0];
                if (1 < split.length)
                    country = split[1];
                language = language.toLowerCase(Locale.US);
                country = country.toUpperCase(Locale.US);
                // With no country in the code, the device's country is tried first. For example,
                // "en" on a GB device becomes en_GB.
                if (country.isEmpty() && (null != defaultLocale) )
                    country = defaultLocale.getCountry();
                locale = findLocale(language, country);
                // If that country does not exist, the plain language is used instead.
                if (null == locale && !country.isEmpty())
                    locale = findLocale(language, "");
            } else {
                Log.e("MainActivity", "bad VS language: " + chosenLanguage);
            }
        }
        return locale;
    }

    public static Locale getOverrideLocale() {
        return overrideLocale;
    }

    /** The locale the app shows: the chosen one, else the device's. */
    @NonNull
    public static Locale getLocale() {
        return overrideLocale != null ? overrideLocale : Locale.getDefault();
    }

    /**
     * @return language code such as 'en' or 'zh-tw' where possible in order to find translations
     */
    @SuppressLint("NewApi")
    @NonNull
    private static String toLanguageCode(@NonNull Locale locale) {
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            // An explicit country takes precedence over the script when Chinese is mapped to a
            // supported code.
            if ("tw".equalsIgnoreCase(country))
                return "zh-tw";
            else if ("cn".equalsIgnoreCase(country))
                return "zh-cn";

            // Locale#getScript needs API 21; the lint warning is suppressed above
            String script = locale.getScript();
            if ("hant".equalsIgnoreCase(script))
                return "zh-tw";
            else if ("hans".equalsIgnoreCase(script))
                return "zh-cn";
        }
        else if ("iw".equals(language)) {
            return "he";
        }
        return language;
    }

    public static boolean containsLanguage(@NonNull List<DsApiLanguage> vsLanguages, @NonNull String isoCode) {
        for (DsApiLanguage language : vsLanguages) {
            if (isoCode.equals(language.isoCode))
                return true;
        }
        return false;
    }

    /**
     * Finds an available locale with the given language and, if not empty, country.
     * Before API 21 a missing Chinese locale is created directly.
     */
    private static Locale findLocale(@NonNull String language, @NonNull String country) {
        Locale locale = findAvailableLocale(language, country);
        if (null == locale && (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) && "zh".equals(language))
            locale = new Locale(language, country, "");
        return locale;
    }

    /**
     * @return first available locale matching the language and, if not empty, the country (case sensitive)
     */
    private static Locale findAvailableLocale(@NonNull String language, @NonNull String country) {
        // The reverse mapping is applied because available locales may report Hebrew as "iw".
        if ("he".equals(language)) language = "iw";
        Locale [] localeList = Locale.getAvailableLocales();
        for(int i=0; i<localeList.length; i++) {
            Locale locale = localeList[i];
            if (!locale.getLanguage().equals(language))
                continue;
            if (country.isEmpty() || locale.getCountry().equals(country))
                return locale;
        }
        return null;
    }

    /**
     * Applies the override locale (or the default locale) to the context's resources.
     */
    public static void applyLocale(@NonNull final Context context) {
        updateContextLocale(context);
    }

    private static void updateContextLocale(@NonNull final Context context) {
        Locale locale = (null == overrideLocale) ? Locale.getDefault() : overrideLocale;

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // The whole locale is compared, so a change of country alone also updates the
        // resources.
        if (!locale.equals(config.locale)) {
            Configuration newConfig = new Configuration(config);
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT)
                newConfig.setLocale(locale);
            else
                newConfig.locale = locale;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
    }

    public static void onLocaleChanged(Context context) {
        updateContextLocale(context);
    }

    /**
     * Selects the override locale: the user's primary language if the community supports it,
     * else the device language, else the sphere's default language, else English.
     */
    public static void updateLanguage(@NonNull Context context, @Nullable DsApiUser user) {
        Locale defaultLocale = Locale.getDefault();
        String sphereLanguageCode = DsApiSettings.getInstance().getCommunityInfo().defaultInterfaceLanguage;
        List<DsApiLanguage> appLanguages = DsApiSettings.getInstance().getCommunityLanguages();
        Log.v("LanguageUtils", "updateLanguage: user: " + ((null != user) ? user.primaryLanguage : "null")
                + ", sphere: " + (!TextUtils.isEmpty(sphereLanguageCode) ? sphereLanguageCode : "null")
                + ", default locale: " + defaultLocale
                + ", currentLocale: " + context.getResources().getConfiguration().locale
                + ", communityLanguages: " + appLanguages.size() + " languages");

        // Follow the user's primary language pref if supported
        overrideLocale = null;

        if ((null != user) && !TextUtils.isEmpty(user.primaryLanguage) && !appLanguages.isEmpty()
                && containsLanguage(appLanguages, user.primaryLanguage)) {
            overrideLocale = parseLocale(user.primaryLanguage, defaultLocale);
        }

        // if no user locale, follow platform default locale
        if (null == overrideLocale) {
            String deviceLanguage = toLanguageCode(defaultLocale);
            String localeLanguage = null;
            // When the community list is empty, any device language in supportedLanguages is
            // accepted.
            if (DimensionUtils.contains(supportedLanguages, deviceLanguage)) {
                if (appLanguages.isEmpty() || LanguageUtils.containsLanguage(appLanguages, deviceLanguage))
                    localeLanguage = deviceLanguage;
                else
                    Log.v("LanguageUtils", "updateLanguage: default language (" + defaultLocale + ") is not supported by community");
            } else {
                Log.v("LanguageUtils", "updateLanguage: default language (" + defaultLocale + ") is not supported by the Brightline platform");
                // A device language outside supportedLanguages is still used as-is.
                localeLanguage = deviceLanguage;
            }

            // The full device locale is kept, including its country, rather than a locale rebuilt
            // from the code.
            if (!TextUtils.isEmpty(localeLanguage))
                overrideLocale = defaultLocale;
            else {
                // next try the sphere's default language
                if (!TextUtils.isEmpty(sphereLanguageCode))
                    overrideLocale = parseLocale(sphereLanguageCode, defaultLocale);
                // next select english if appropriate
                if (null == overrideLocale) {
                    if ("en".equals(defaultLocale.getLanguage()))
                        overrideLocale = defaultLocale;
                    else {
                        // English with the device's country is tried first. If no such locale
                        // exists, the fallback below is used.
                        overrideLocale = findLocale("en", defaultLocale.getCountry());
                    }
                    if (null == overrideLocale) {
                        // last chance
                        overrideLocale = Locale.ENGLISH;
                    }
                }
            }
        }

        Log.v("LanguageUtils", "updateLanguage: found override locale: " + overrideLocale);

        // The login web views read the chosen locale through getOverrideLocale().
    }

}
