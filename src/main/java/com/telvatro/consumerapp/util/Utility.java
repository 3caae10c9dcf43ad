package com.telvatro.consumerapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.telvatro.consumerapp.R;
import com.telvatro.consumerapp.custom_view.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the app's screens: fragment navigation in the host activity's container,
 * messages, keyboard, small view animations, permissions, date formatting, and the service icon
 * of each problem id.
 */
public class Utility {

    private static final String TAG = "Utility";

    /**
     * Problem id of the service catalogue to its (unselected, blue) icon. Ids 17 and 18 share the tow
     * icon; callers fall back to 14 ("other") or 21 for an unknown id.
     */
    public static Map<Integer, Integer> imageMap = new HashMap<>();

    static {
        imageMap.put(13, R.drawable.custody_blue);
        imageMap.put(14, R.drawable.other_blue);
        imageMap.put(15, R.drawable.onsite_repair_blue);
        imageMap.put(16, R.drawable.car_key_blue);
        imageMap.put(17, R.drawable.tow_blue);
        imageMap.put(18, R.drawable.tow_blue);
        imageMap.put(19, R.drawable.battery_blue);
        imageMap.put(20, R.drawable.fueling_blue);
        imageMap.put(21, R.drawable.tyre_blue);
    }

    /**
     * Input filters for EditTexts.
     */
    public enum FilterType {
        FILTER_ONLY_DIGITS
    }

    /**
     * True when imageMap has an icon for the problem id.
     */
    public static boolean checkProblem(Integer problemId) {
        return imageMap.containsKey(problemId);
    }

    /**
     * FILTER_ONLY_DIGITS drops every typed or pasted character that is not a digit.
     */
    public static InputFilter getFilter(FilterType filterType) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder digits = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isDigit(source.charAt(i))) {
                        digits.append(source.charAt(i));
                    }
                }
                return digits.length() == end - start ? null : digits;
            }
        };
    }

    /**
     * Shows the fragment in the host's container and puts the change on the back stack under tag.
     * The arguments are set only when a bundle is given, so a caller's own arguments stay.
     */
    public static void navigateFragment(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        beginReplace(fragment, tag, bundle, activity).addToBackStack(tag).commit();
    }

    /**
     * Same as navigateFragment without a back stack entry.
     */
    public static void replaceFragment(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        beginReplace(fragment, tag, bundle, activity).commit();
    }

    private static FragmentTransaction beginReplace(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag);
    }

    public static void showSnackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shakes the view sideways, e.g. a field that failed validation.
     */
    public static void shakeView(Context context, View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    /**
     * Slides the view up into place from below its own bottom edge.
     */
    public static void slideViewFromBottomAnimation(Context context, View view) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(300);
        view.startAnimation(slide);
    }

    /**
     * Makes the views invisible; they keep their space, so the layout does not move.
     */
    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideKeyBoard(View view) {
        hideSoftKeyBoard(view, view.getContext());
    }

    public static void hideSoftKeyBoard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows and returns a loading dialog with the message (none when empty).
     */
    public static CustomProgressDialog showCustomLoadingDialog(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, message);
        dialog.show();
        return dialog;
    }

    /**
     * True when every permission is granted; otherwise asks for them with the request code (the
     * answer goes to the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkForPermission(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Reformats a date string; text that does not parse with inputFormat is returned as it is.
     */
    public static String getDate(String date, String inputFormat, String outputFormat) {
        try {
            return new SimpleDateFormat(outputFormat, Locale.US).format(new SimpleDateFormat(inputFormat, Locale.US).parse(date));
        } catch (ParseException e) {
            LMSLOG.i(TAG, "Unparseable date " + date);
            return date;
        }
    }

    /**
     * The time of day of a "yyyy-MM-dd HH:mm:ss" date, as "hh:mm a".
     */
    public static String getTimeFromDate(String date) {
        return getDate(date, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
    }

    /**
     * A calendar at the start of the day of a date beginning "yyyy-MM-dd"; now if it does not parse.
     */
    public static Calendar convertDateIntoCalendarDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            LMSLOG.i(TAG, "Unparseable date " + date);
        }
        return calendar;
    }

    /**
     * Draws the drawable at its intrinsic size into a bitmap for a map marker icon.
     */
    public static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
