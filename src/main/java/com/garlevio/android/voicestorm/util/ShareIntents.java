/*
 * Builds intents for sharing text and images, composing e-mail, opening tel:, sms: and mailto:
 * links, opening web pages in non-browser apps, and forming Twitter intent URLs. Most share paths
 * go through createShareChooser. It lists the apps that resolve a target intent, drops those
 * matched by name lists or resolving an exclusion intent, turns each remaining app into an
 * explicit intent, and wraps them in a system chooser. The e-mail builders try a configured test
 * mail package first and otherwise use a mailto: SENDTO intent. The class holds no state beyond
 * constant name lists and a compiled pattern.
 */
package com.garlevio.android.voicestorm.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.dsapi.v1.util.DsApiConfig;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareIntents {
    /**
     * Passed as excludeNames to createShareChooser, which tests each app's activity name, package
     * name and lowercased label against these entries.
     */
    static final String [] shareExcludedApps = {
        "facebook",
        "linkedin",
        "twitter",
        "voicestorm",
        "com.instagram.direct",
        "com.instagram.share.common.StoryShareHandlerActivity",
    };

    static final String [] browserExcludedApps = {
        "com.hgtv.watcher",
    };

    /**
     * Group 1 captures the numeric tweet id, e.g. a permalink containing "/status/123" gives
     * "123"; matching ignores case and accepts http or https.
     */
    private static Pattern twitterStatusPattern = Pattern.compile("https?://twitter\\.com/.+/status/([0-9]+)", Pattern.CASE_INSENSITIVE);

    /**
     * @param targetIntent target intent
     * @param excludeIntent intent resolving to apps to be excluded from sharing
     * @param excludeNames activity names, package names or labels to be excluded
     * @param firstIntents optional intents which will be placed at the start of the intent list
     * @return chooser intent with all matching share options, or null if there are none
     */
    @Nullable
    public static Intent createShareChooser(@NonNull Activity context, @NonNull Intent targetIntent, Intent excludeIntent, final String[] excludeNames, Intent... firstIntents) {
        // Packages of every activity that resolves excludeIntent; any app in one of these packages
        // is dropped entirely, not just that one activity.
        Set<String> excludePackages = new HashSet<>(); // packages resolved by excludeIntent
        if (excludeIntent != null) {
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(excludeIntent, 0);
            for (int i =0; i < resInfo.size(); i++) {
                excludePackages.add(resInfo.get(i).activityInfo.packageName);
            }
        }

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which starting
        // from an implicit intent requires.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(targetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        List<Intent> intents = new ArrayList<>();

        // Caller-supplied intents lead the list, so the first non-null one becomes the chooser's
        // primary target.
        for (Intent intent : firstIntents) {
            if (null != intent)
                intents.add(intent);
        }

        // run through all resolved intents, to create alternate intents for the chooser
        for (int i =0; i < resInfo.size(); i++) {
            ResolveInfo info = resInfo.get(i);
            String packageName = info.activityInfo.packageName;
            // Labels are lowercased with the default locale before matching.
            String lowerCaseLabel = info.loadLabel(context.getPackageManager()).toString().toLowerCase();
            if ( DimensionUtils.matchesAny(excludeNames, info.activityInfo.name, packageName, lowerCaseLabel) || excludePackages.contains(packageName))
                continue;

            // Each kept app gets an explicit intent naming its package and activity, built from
            // fields of the target intent.
            Intent parsedIntent = new Intent(targetIntent.getAction());
            parsedIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
            parsedIntent.setPackage(packageName);
            parsedIntent.setType(targetIntent.getType());
            parsedIntent.setData(targetIntent.getData());

            if (null != targetIntent.getExtras())
                parsedIntent.putExtras(targetIntent.getExtras());

            intents.add(parsedIntent);
        }

        Intent chooserIntent = null;
        if (intents.size() > 0) {
            // The first intent becomes the chooser's target and the rest go into the
            // alternate-intents extra, e.g. 3 intents give 1 target and 2 alternates; with none,
            // null is returned.
            Intent primaryIntent = intents.remove(0);
            Intent[] extraIntents = intents.toArray(new Intent[intents.size()]);
            chooserIntent = Intent.createChooser(primaryIntent, context.getString(R.string.dialog_title_share));
            chooserIntent.putExtra("android.intent.extra.ALTERNATE_INTENTS", extraIntents);
        }
        return chooserIntent;
    }

    public static boolean isDirectScheme(String uriText) {
        // Takes the text up to and including the first colon, e.g. "tel:123" gives "tel:"; a colon
        // at position 0, or no colon, means no scheme. Matching is case-sensitive.
        if (TextUtils.isEmpty(uriText)) return false;
        int pos = uriText.indexOf(':');
        if (0 < pos) {
            String scheme = uriText.substring(0, pos + 1);
            // binarySearch depends on directSchemes staying sorted.
            return 0 <= Arrays.binarySearch(directSchemes, scheme);
        }
        return false;
    }

    /**
     * @param subject optional subject text
     * @param message optional message (text or Spanned)
     * @param to optional list of recipients
     * @param attachmentUri optional attachment
     * @return an e-mail intent
     */
    public static Intent createEmailIntent(Context context, @Nullable CharSequence subject, CharSequence message, final String[] to, @Nullable Uri attachmentUri) {
        Intent intent = null;
        // With a test mail package configured, that app is launched right away, and its intent is
        // returned with the extras below only if the launch succeeds.
        if (!TextUtils.isEmpty(DsApiConfig.DebugSettings.getTestEmailPackage())) {
            Intent testIntent = new Intent(Intent.ACTION_SEND);
            testIntent.setPackage(DsApiConfig.DebugSettings.getTestEmailPackage());
            testIntent.setType("message/rfc822");
            try {
                context.startActivity(testIntent);
                intent = testIntent;
            }
            catch (ActivityNotFoundException ignored) { }
        }

        if (null == intent) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            // SENDTO with a bare mailto: URI resolves only to apps that handle mailto links.
            intent.setData(Uri.parse("mailto:"));
        }

        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_SUBJECT, (null != subject) ? subject.toString() : null);
        extras.putCharSequence(Intent.EXTRA_TEXT, message);
        // Recipients are added only if the first entry is non-empty, e.g. createEmailFromMailto on
        // "mailto:" passes {""}, so none are set.
        if (null != to && 0 < to.length && !TextUtils.isEmpty(to[0]))
            extras.putStringArray(Intent.EXTRA_EMAIL, to);
        // Spanned messages are also passed as html
        if (message instanceof Spanned)
            extras.putString(Intent.EXTRA_HTML_TEXT, Html.toHtml((Spanned) message));

        if (null != attachmentUri) {
            extras.putParcelable(Intent.EXTRA_STREAM, attachmentUri);
            // The read grant lets the receiving app open the attachment URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtras(extras);

        return intent;
    }

    /**
     * Follows the same test-package rule as createEmailIntent, but the whole URL becomes the data
     * and no extras are set.
     */
    public static Intent createMailtoIntent(Context context, String url) {
        Intent intent = null;
        if (!TextUtils.isEmpty(DsApiConfig.DebugSettings.getTestEmailPackage())) {
            Intent testIntent = new Intent(Intent.ACTION_SEND);
            testIntent.setPackage(DsApiConfig.DebugSettings.getTestEmailPackage());
            testIntent.setType("message/rfc822");
            try {
                context.startActivity(testIntent);
                intent = testIntent;
            }
            catch (ActivityNotFoundException ignored) { }
        }

        if (null == intent) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
        }

        return intent;
    }

    public static Intent createEmailFromMailto(Context context, String url) {
        // Splits off the scheme and cuts away the query, e.g. "mailto:x?subject=y" gives the
        // recipient "x"; subject and body are dropped.
        String[] split = url.split(":", 2);
        String to = (split.length > 1) ? split[1] : "";
        int query = to.indexOf('?');
        if (0 <= query) to = to.substring(0, query);
        return createEmailIntent(context, null, null, new String[]{to}, null);
    }

    /**
     * Kept in sorted order for the binarySearch in isDirectScheme; each entry ends with its colon.
     */
    private static final String [] directSchemes = new String[] { "mailto:", "sms:", "tel:" };

    @Nullable
    public static Intent createIntentForUri(Context context, String uriText) {
        // Null is returned for a null context or for any scheme other than the three direct ones.
        if (isDirectScheme(uriText) && (null != context)) {
            // "tel:" and "sms:" are both four characters long, so substring(4) yields the number
            // that fromParts encodes as the scheme-specific part.
            String scheme = uriText.substring(0, uriText.indexOf(':') + 1);
            switch (scheme) {
                case "tel:":
                    return new Intent(Intent.ACTION_VIEW, Uri.fromParts("tel", uriText.substring(4), null));
                case "sms:":
                    return new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", uriText.substring(4), null));
                case "mailto:":
                    // MailTo.parse supplies the recipient, subject and body, which go through
                    // createEmailIntent with no attachment.
                    MailTo mailTo = MailTo.parse(uriText);
                    return createEmailIntent(context, mailTo.getSubject(), mailTo.getBody(), new String[] { mailTo.getTo() }, null);
            }
        }
        return null;
    }

    /**
     * Share an image to a selected application
     * @param context for resources etc
     * @param image Uri for stream image
     * @return Intent
     */
    public static Intent createShareImageIntent(Activity context, Uri image) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, image);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");

        // apps handling mailto: are excluded
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        shareIntent = createShareChooser(context, shareIntent, emailIntent, shareExcludedApps);
        // createShareChooser returns null when no app is left; createChooser then wraps an empty
        // intent, so the result is never null, and the first chooser is itself wrapped in a second
        // one.
        shareIntent = ShareIntents.createChooser(shareIntent, context.getString(R.string.dialog_title_share));
        shareIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.share_sheet_image_only));
        return shareIntent;
    }

    @Nullable
    public static Intent createShareIntent(Activity context, CharSequence shareSubject, CharSequence shareBody,
                                                     boolean supportEmail, boolean supportUniversalShare, Intent... firstIntents)
    {
        Intent shareIntent = new Intent();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        // The two flags choose the target: both give plain-text SEND with mail apps included,
        // email alone gives mailto: SENDTO so only mail apps remain, universal alone gives SEND
        // with mail apps excluded, and neither gives an empty intent.
        if (supportEmail && supportUniversalShare) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent = createShareChooser(context, shareIntent, null, shareExcludedApps, firstIntents);
        } else if (supportEmail) {
            shareIntent.setAction(Intent.ACTION_SENDTO);
            shareIntent.setData(Uri.parse("mailto:"));
            shareIntent = createShareChooser(context, shareIntent, null, shareExcludedApps, firstIntents);
        } else if (supportUniversalShare) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));

            shareIntent = createShareChooser(context, shareIntent, emailIntent, shareExcludedApps, firstIntents);
        } else {
            shareIntent = new Intent();
        }

        // In the three chooser cases the result can be null when no app is left after filtering.
        return shareIntent;
    }

    public static String createTwitterShareUrl(String clientUrl, String postTitle) {
        try {
            // The title is URL-encoded as UTF-8, which every Java platform supports, so the catch
            // is not expected to run.
            postTitle = URLEncoder.encode(postTitle, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format("https://twitter.com/intent/tweet/?url=%s&text=%s", clientUrl, postTitle);
    }

    public static String createTwitterReactionUrl(DsApiPost post,  DsApiEnums.ProviderReactionTypeEnum reactionType) {
        String twitterUrl = null;
        // A URL is built only when reactionType is set, the TwitterNative channel is on and the
        // Twitter channel is off, the post comes from Twitter, and it has a permalink.
        if (reactionType != null && ProviderUtils.isChannelEnabled(DsApiEnums.ChannelTypeEnum.TwitterNative) && !ProviderUtils.isChannelEnabled(DsApiEnums.ChannelTypeEnum.Twitter) && ProviderUtils.isTwitter(post.provider) && !TextUtils.isEmpty(post.cleanPermaLink)) {
            String webFormat = null;
            switch (reactionType) {
                case Comment:
                    webFormat = "https://twitter.com/intent/tweet?in_reply_to=%s";
                    break;
                case Like:
                    webFormat = "https://twitter.com/intent/like?tweet_id=%s";
                    break;
                default:
                    // For non-video posts the format has no %s, and String.format ignores the
                    // extra argument, giving the bare tweet intent URL.
                    webFormat = (post.getPostType() == DsApiEnums.ArticleTypeEnum.Video) ? "https://twitter.com/intent/retweet?tweet_id=%s" : "https://twitter.com/intent/tweet?";
                    break;
            }

            Matcher twitterStatus = twitterStatusPattern.matcher(post.cleanPermaLink);
            // Without a status id in the permalink, null is returned.
            if (twitterStatus.find()) {
                String tweetId = twitterStatus.group(1);
                twitterUrl = String.format(webFormat, tweetId);
            }
        }
        return twitterUrl;
    }

    public static Intent createBrowserIntent(Context context, String page) {
        // apps that handle any http link are excluded
        Uri uri = Uri.parse(page);
        Intent targetIntent = new Intent(Intent.ACTION_VIEW, uri);
        Intent interceptIntent = new Intent();
        interceptIntent.setAction(Intent.ACTION_VIEW);
        interceptIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        interceptIntent.setData(Uri.parse("http:"));
        // The intercept intent, a browsable view of a bare http: URI, resolves to general
        // browsers; their packages are excluded, leaving apps that handle this particular link.
        // The context must be an Activity for this cast.
        return createShareChooser((Activity) context, targetIntent, interceptIntent, browserExcludedApps);
    }

    /**
     * @param targetIntent original target intent or null
     * @param title optional title for intent
     * @return intent to be used with signature startActivity(Intent) or startActivityForResult(Intent)
     */
    public static Intent createChooser(Intent targetIntent, CharSequence title) {
        // A null target becomes an empty intent, so Intent.createChooser always receives one.
        if (null == targetIntent) targetIntent = new Intent();
        return Intent.createChooser(targetIntent, title);
    }

}
