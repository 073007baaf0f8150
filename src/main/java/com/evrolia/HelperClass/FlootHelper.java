/*
 * Formats ISO-8601 timestamps as "day month year" and 12-hour clock text, applies font files from
 * the app's assets to TextViews, and loads remote images into ImageViews with Glide. Image loading
 * starts from a map whose "url" entry holds either "unSignedUrl" (used as-is) or "defaultUrl"
 * (appended to AppConfig.serverUrl). Every load goes through loadImage or loadImageWithAnimation,
 * and both rewrite the URL to its "medium" size with resolveImageUrl. When the map has no usable
 * URL, loadDefaultImage asks AmazonImageRepository for a URL by container and name, and the
 * callback then loads whatever comes back. The instance methods need the Context passed to the
 * constructor; getMonthName, toLocalDateString and formatDateString are static.
 */
package com.evrolia.HelperClass;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AmazonImageRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evrolia.AppConfig;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;
import com.strongloop.android.remoting.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONObject;

public class FlootHelper {
    /**
     * Supplies the assets, the application context for Glide, the connectivity service and the
     * RestAdapter, so it must not be null when those methods run.
     */
    Context context;
    public FlootHelper(Context context) {
        this.context = context;
    }

    /**
     * Turns month numbers 1..12 into short names; June is spelled out in full, so 6 gives "June".
     */
    public static String getMonthName(int monthNumber) {
        switch(monthNumber){
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "June";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
        }
        // Any number outside 1..12, including 0 or a negative number, falls through to an empty
        // name.
        return "";
    }

    // ############################## DateStrings Functions #######################################

    public static String toLocalDateString(String dateString) {
        String output = "";

        // Convert from String to DateTime
        TimeZone tz = TimeZone.getDefault();
        DateTime dt1;
        try {
            // The parsed instant is shifted to the device's default zone, so the later toString
            // yields local-time ISO text that formatDateString can slice by position.
            dt1 = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(tz.getID())).parseDateTime(dateString);
        } catch (Exception e) {
            // Any parse failure, such as null or malformed input, silently falls back to the
            // current local time, so the caller sees today's date rather than an error.
            DateTime dt = new DateTime(DateTimeZone.forID(tz.getID()));
            dt1 = dt;
        }

        Log.v("Evrolia", dt1.toString());
        // Joda's DateTime.toString gives "yyyy-MM-ddTHH:mm:ss.SSS" plus an offset, which is the
        // fixed layout formatDateString expects.
        output = formatDateString(dt1.toString());

        return output;
    }


    public static String formatDateString(String dateString) {
        Log.v("Evrolia", dateString);
        String output = "";

        // The day is read from characters 8..9, the month from 5..6 and the year from 0..3. A
        // string shorter than 10 characters, or one with non-digits there, throws instead of
        // returning.
        int day = Integer.parseInt(dateString.toString().substring(8, 10));
        int monthNumber = Integer.parseInt(dateString.toString().substring(5, 7));
        String month = getMonthName(monthNumber);
        int year = Integer.parseInt(dateString.toString().substring(0, 4));

        // Parsing to int drops leading zeros, so a day "05" and month "03" give "5 Mar " followed
        // by the four-digit year.
        output = day + " " + month + " " + year;
        return output;
    }


    /**
     * Hours above 23 are not clamped: 24 gives "12 PM" and 25 gives "13 PM". Unlike formatHour, no
     * zero padding is added.
     */
    public String formatTimeRange(int startHours, int endHours, String startPeriod, String endPeriod) {
        // Input is a 0..23 hour; the period arguments passed in are always overwritten. Example: 0
        // gives "12 AM", 12 gives "12 PM", 13 gives "1 PM".
        if (startHours >= 12) {
            startPeriod = "PM";
            startHours = startHours - 12;
            if (startHours == 0) {
                startHours = 12;
            }
        } else if (startHours < 12) {
            startPeriod = "AM";
            if (startHours == 0) {
                startHours = 12;
            }
        }

        if (endHours >= 12) {
            endPeriod = "PM";
            endHours = endHours - 12;
            if (endHours == 0) {
                endHours = 12;
            }
        } else if (endHours < 12) {
            endPeriod = "AM";
            if (endHours == 0) {
                endHours = 12;
            }
        }

        // For start 9 and end 17 this builds "9 AM - 5 PM".
        return startHours + " " + startPeriod + " - " + endHours + " " + endPeriod;
    }

    /**
     * Only one 12 is subtracted, so 12 stays "12:00 PM" while 25 would come out as "13:00 PM".
     */
    public String formatHour(int hours) {
        String period = null;
        if (hours >= 12) {
            period = "PM";
            if(hours == 12){
                hours = 12;
            }else{
                hours = hours - 12;
            }
        } else if (hours < 12) {
            if (hours >= 1 && hours <= 9) {
                hours = Integer.parseInt("0" + hours);
            } else if (hours == 0) {
                hours = 12;
            }
            period = "AM";
        }

        // Hour 0 maps to 12; hours 1..9 get a leading zero, so 9 gives "09:00 AM"; every hour gets a
        // space before the period, e.g. 14 gives "02:00 PM", 11 gives "11:00 AM". The parseInt with
        // "0" prefix above leaves the value unchanged.
        return ((hours <= 9) ? ("0" + hours + ":00 ") : (hours + ":00 ")) + period;
    }

    /**
     * Reads the hour from characters 11..12 and the minute from 14..15, which is the "HH:mm" right
     * after the "T" of an ISO timestamp. The input must be at least 16 characters long.
     */
    public String formatTime12h(String dateString) {
        String p = null;
        int h = Integer.parseInt(dateString.toString().substring(11, 13));
        int m = Integer.parseInt(dateString.toString().substring(14, 16));

        if (h >= 12) {
            p = "PM";

            if(h == 12){
                h = 12;
            }else{
                h = h - 12;
                if (h >= 1 && h <= 9) {
                    h = Integer.parseInt("0" + h);
                } else if (h == 0) {
                    h = Integer.parseInt("12");
                }
            }
        } else if (h < 12) {
            if (h >= 1 && h <= 9) {
                h = Integer.parseInt("0" + h);
            } else if (h == 0) {
                // Midnight becomes 12, so an hour "00" with minute "05" gives "12:05 AM".
                h = Integer.parseInt("12");
            }

            p = "AM";
        }
        String time;
        // Minutes below 10 are padded, so 15:00 gives "3:00 PM".
        if (m >= 0 && m <= 9) {
            time = h + ":0" + m + " " + p;
        } else {
            // Two-digit minutes are used as they are. The hour is never padded, so 09:30 gives
            // "9:30 AM".
            time = h + ":" + m + " " + p;
        }

        return time;
    }

    public String toLocalTimeString(String dateString) {
        String output = "";

        // Convert from String to DateTime
        TimeZone tz = TimeZone.getDefault();
        DateTime dt1;
        try {
            // Uses the same parse and the same fallback to the current time as toLocalDateString,
            // but the local ISO text is sliced for the time instead of the date.
            dt1 = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(tz.getID())).parseDateTime(dateString);
        } catch (Exception e) {
            DateTime dt = new DateTime(DateTimeZone.forID(tz.getID()));
            dt1 = dt;
        }

        Log.v("Evrolia", dt1.toString());
        output = formatTime12h(dt1.toString());

        return output;
    }

    /**
     * Holds the adapter built most recently; fetchAndLoadImage and getRestAdapter each replace it
     * with a new one.
     */
    RestAdapter restAdapter;
    /**
     * The key must match a case exactly; an unknown or differently cased name leaves the typeface
     * unchanged, while a null name throws because a switch on a null String raises
     * NullPointerException. Each call creates a new Typeface from the asset file.
     */
    public void applyFont(TextView textView, String fontFamily) {
        AssetManager am = null;
        String path = null;
        switch (fontFamily) {
            case "latoRegular":
                am = context.getApplicationContext().getAssets();
                path = "Lato-Regular.ttf";
                break;
            case "latoMedium":
                am = context.getApplicationContext().getAssets();
                path = "Lato-Medium.ttf";
                break;
            case "latoBold":
                am = context.getApplicationContext().getAssets();
                path = "Lato-Bold.ttf";
                break;
            case "latoSemibold":
                am = context.getApplicationContext().getAssets();
                path = "Lato-Semibold.ttf";
                break;
            case "seaweedScriptRegular":
                am = context.getApplicationContext().getAssets();
                path = "SeaweedScript-Regular.ttf";
                break;
            case "HelveticaNeue":
                am = context.getApplicationContext().getAssets();
                path = "HelveticaNeue.ttf";
                break;
            case "latoLight":
                am = context.getApplicationContext().getAssets();
                path = "Lato-Light.ttf";
                break;

            case "Montserrat-Regular":
                am = context.getApplicationContext().getAssets();
                path = "Montserrat-Regular.ttf";
                break;

            case "NeuzeitGroteskLTLight":
                am = context.getApplicationContext().getAssets();
                path = "Neuzeit-Grotesk-LT-Light.ttf";
                break;
            case "Athene":
                am = context.getApplicationContext().getAssets();
                path = "Athene.otf";
                break;
        }

        // The asset manager is still null only when no case matched, so this check is what skips
        // unknown names.
        if(am != null && path != null){
            Typeface font = Typeface.createFromAsset(am, path);
            textView.setTypeface(font);
        }
    }

    public void loadImageFromMap(Map<String, Object> data, ImageView targetImageView) {
        try {
            if (data != null && data.get("url") != null) {
                // A "url" value that is not a Map throws ClassCastException, and the outer catch
                // turns that into the repository fallback.
                Map<String, Object> url = (Map<String, Object>) data.get("url");
                String imageUrl;
                if (url.get("unSignedUrl") != null) {
                    imageUrl = (String) url.get("unSignedUrl");
                    if (imageUrl != null) {
                        try {
                            loadImage(imageUrl, targetImageView);
                        } catch (Exception e) {
                            Log.e("Evrolia", e + "");
                        }
                        // Returning here skips the repository fallback even when loadImage threw;
                        // that error is only logged.
                        return;
                    }
                } else {
                    imageUrl = (String) url.get("defaultUrl");
                    if (imageUrl != null) {
                        try {
                            loadImage(AppConfig.serverUrl + imageUrl, targetImageView);
                        } catch (Exception e) {
                            Log.e("Evrolia", e + "");
                        }
                        return;
                    }
                }
            }

            // Reached when there is no "url" map, or when "unSignedUrl" is absent and "defaultUrl"
            // is null.
            loadDefaultImage(data, targetImageView);
        } catch (Exception e) {
            loadDefaultImage(data, targetImageView);
        }
    }

    public void loadDefaultImage(Map<String, Object> data, ImageView targetImageView) {
        if (data != null) {
            // Asks for the "small_" prefixed variant by the map's "container" and "name". When
            // data is null, nothing is loaded and the view keeps what it shows.
            fetchAndLoadImage((String) data.get("container"), (String) data.get("name"), targetImageView, "small_");
        }
    }

    public void fetchAndLoadImage(final String container, final String name, final ImageView view, String prefix) {
        // Builds a new adapter on every call and stores it in the shared field.
        restAdapter = new RestAdapter(context, AppConfig.apiUrl);
        AmazonImageRepository repo = restAdapter.createRepository(AmazonImageRepository.class);
        Map<String, Object> prefixObject = new HashMap<>();
        prefixObject.put("type", "prefix");
        prefixObject.put("value", prefix);
        // The call is asynchronous: the view is filled later from the callback. The prefix is sent
        // as {"type":"prefix","value":prefix}.
        repo.getUrl(container, name, prefixObject, new ObjectCallback() {
            @Override
            public void onSuccess(Object o) {
                JSONObject response = (JSONObject) o;
                handleResponse(response);
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the error is only logged and the view is left untouched.
                Log.v("Evrolia", "Could not fetch url. Please try again later..");
            }

            public void handleResponse(JSONObject response) {
                if (response != null) {
                    Map<String, Object> data = JsonUtil.fromJson(response);
                    String defaultUrl = (String) data.get("defaultUrl");
                    String signedUrl = (String) data.get("signedUrl");
                    // A non-empty signed URL wins; otherwise the server base is joined to
                    // "defaultUrl". Either way loadImage then rewrites the URL to the medium size.
                    if (!signedUrl.isEmpty()) {
                        try {
                            loadImage(signedUrl, view);
                        } catch (Exception e) {
                            Log.e("Evrolia", e + "");
                        }
                    } else {
                        try {
                            loadImage(AppConfig.serverUrl + defaultUrl, view);
                        } catch (Exception e) {
                            Log.e("Evrolia", e + "");
                        }
                    }
                }
            }
        });
    }

    /**
     * sourceUrl is the tail of a URL starting at its size word. String.replace swaps every match
     * of that word, not just the first, and the result is joined to a fixed base. An unknown
     * sizeMode returns defaultSourceUrl, and a null one throws.
     */
    public String buildThumbUrl(String sourceUrl, String sizeMode, String defaultSourceUrl) {
        String url = null;
        switch (sizeMode) {
            case "small":
                url = sourceUrl.replace("thumb", "small");
                break;
            case "medium":
                url = sourceUrl.replace("thumb", "medium");
                break;
            case "thumb":
                // Replacing "thumb" with itself leaves the path unchanged, so asking for "thumb"
                // keeps the thumbnail path.
                url = sourceUrl.replace("thumb", "thumb");
                break;
            default:
                return defaultSourceUrl;
        }
        return "https://cdn.example/" + url;
    }

    /**
     * Works like buildThumbUrl, but for paths that begin with "small": "medium" turns
     * "small_a.jpg" into "medium_a.jpg".
     */
    public String buildSmallUrl(String sourceUrl, String sizeMode, String defaultUrl) {
        String url = null;
        switch (sizeMode) {
            case "small":
                url = sourceUrl.replace("small", "small");
                break;
            case "medium":
                url = sourceUrl.replace("small", "medium");
                break;
            case "thumb":
                url = sourceUrl.replace("small", "thumb");
                break;
            default:
                return defaultUrl;
        }
        return "https://cdn.example/" + url;
    }

    /**
     * Reads the size prefix ("thumb", "medium" or "small") from the fourth "/"-separated
     * part of the URL and rebuilds the URL for the requested size.
     * Other URLs are returned unchanged.
     */
    public String resolveImageUrl(String imageSourceUrl, String size) {
        // Splitting an absolute URL on "/" gives the scheme, an empty part, the host, and then the
        // first path segment at index 3. A URL with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        String urlArray[] = imageSourceUrl.split("/");
        urlArray[3] = urlArray[3].trim();

        // The mode is the text before the first "_", so "medium_abc.jpg" gives "medium".
        String temp[] = urlArray[3].split("_");
        temp[0] = temp[0].trim();
        String urlMode = temp[0];
        if (urlMode.equals("thumb")) {
            // The tail starts at the first "thumb" in the whole URL, for example "thumb_abc.jpg".
            // The builder then swaps the size and adds its own base, which drops the original
            // host.
            return buildThumbUrl(imageSourceUrl.substring(imageSourceUrl.indexOf("thumb"), imageSourceUrl.length()), size, "");
        } else if (urlMode.equals("medium")) {
            return buildMediumUrl(imageSourceUrl.substring(imageSourceUrl.indexOf("medium"), imageSourceUrl.length()), size, "");
        } else if (urlMode.equals("small")) {
            return buildSmallUrl(imageSourceUrl.substring(imageSourceUrl.indexOf("small"), imageSourceUrl.length()), size, "");
        } else {
            // A segment without a known size prefix, such as a plain file name, returns the URL
            // unchanged.
            return imageSourceUrl;
        }
    }

    /**
     * Works like buildThumbUrl, but for paths that begin with "medium": "small" turns
     * "medium_a.jpg" into "small_a.jpg".
     */
    public String buildMediumUrl(String sourceUrl, String sizeMode, String defaultSourceUrl) {
        String url = null;
        switch (sizeMode) {
            case "small":
                url = sourceUrl.replace("medium", "small");
                break;
            case "medium":
                url = sourceUrl.replace("medium", "medium");
                break;
            case "thumb":
                url = sourceUrl.replace("medium", "thumb");
                break;
            default:
                return defaultSourceUrl;
        }
        return "https://cdn.example/" + url;
    }

    /*
    * LoadImage
    * */
    public void loadImage(String imageUrl, ImageView targetImageView) {
        // This line sits outside the try below, so an error in resolving the URL reaches the
        // caller, and the callers in this class catch and log it. The fixed "medium" size means
        // "thumb_" and "small_" URLs are shown as their "medium_" versions.
        String resolvedImageUrl = resolveImageUrl(imageUrl, "medium");
        try {
            // Using the application context ties the request to the application's lifetime rather
            // than to one screen. SOURCE caches the downloaded original data on disk.
            Glide.with(context.getApplicationContext())
                    .load(resolvedImageUrl)
                    .placeholder(R.drawable.floot_icon)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.e("Evrolia", "Maximum retries of image downloading done. Cannot download image.");
                            // Returning false lets Glide go on with its default handling, so the
                            // placeholder stays when the download fails.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(targetImageView);
        } catch (Exception e) {
            Log.e("Evrolia", "Error downloading image from server.");
            Log.e("Evrolia", e.toString());
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network. A network that is still
        // connecting also counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public RestAdapter getRestAdapter() {
        // Creates a new adapter each time instead of reusing the stored one, and overwrites the
        // field with it.
        restAdapter = new RestAdapter(context, AppConfig.apiUrl);
        return restAdapter;
    }

    /**
     * Picks the URL the same way as loadImageFromMap. On every path that does not start an
     * animated load, the animation is hidden before the plain, unanimated repository fallback
     * runs.
     */
    public void loadImageFromMapWithAnimation(Map<String, Object> data, ImageView targetImageView, LottieAnimationView animation) {
        try {
            if (data != null && data.get("url") != null) {
                Map<String, Object> url = (Map<String, Object>) data.get("url");
                String imageUrl;
                if (url.get("unSignedUrl") != null) {
                    imageUrl = (String) url.get("unSignedUrl");
                    if (imageUrl != null) {
                        try {
                            loadImageWithAnimation(imageUrl, targetImageView, animation);
                        } catch (Exception e) {
                            Log.e("Evrolia", e + "");
                            // If loadImageWithAnimation throws, no listener will ever run, so the
                            // animation has to be hidden here.
                            animation.setVisibility(View.GONE);
                        }
                        return;
                    }
                } else {
                    imageUrl = (String) url.get("defaultUrl");
                    if (imageUrl != null) {
                        try {
                            // The "defaultUrl" branch loads with the animation, like the
                            // "unSignedUrl" branch.
                            loadImageWithAnimation(AppConfig.serverUrl + imageUrl, targetImageView, animation);
                        } catch (Exception e) {
                            Log.e("Evrolia", e + "");
                            animation.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
            }

            // The repository fallback loads without the animation, so it is hidden first.
            animation.setVisibility(View.GONE);
            loadDefaultImage(data, targetImageView);
        } catch (Exception e) {
            animation.setVisibility(View.GONE);
            loadDefaultImage(data, targetImageView);
        }
    }

    public void loadImageWithAnimation(String imageUrl, ImageView targetImageView, final LottieAnimationView animationView) {
        // Uses the same medium-size rewrite as loadImage. Because this line is outside the try, a
        // failure here is handled by the caller's catch, which also hides the animation.
        String resolvedImageUrl = resolveImageUrl(imageUrl, "medium");

        // The animation is hidden when the image arrives or the request fails, not as soon as the
        // request is queued.
        animationView.setSpeed(3);

        try {
            Glide.with(context.getApplicationContext())
                    .load(resolvedImageUrl)
                    .placeholder(R.raw.heart_loading)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.e("Evrolia", "Maximum retries of image downloading done. Cannot download image.");
                            animationView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false still lets Glide put the image into the view, and
                            // the animation is hidden as the image appears.
                            animationView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(targetImageView);
        } catch (Exception e) {
            Log.e("Evrolia", "Error downloading image from server.");
            Log.e("Evrolia", e.toString());
            // If the request cannot be built, the animation is hidden here because neither
            // listener callback will fire.
            animationView.setVisibility(View.GONE);
        }
    }
}
