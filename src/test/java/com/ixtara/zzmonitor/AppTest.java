package com.ixtara.zzmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import webapi.WebApiServer;

/**
 * Runs the app as a user would: from the launcher activity of the manifest, then taps. The web APIs
 * of the tool screens are answered by the stand-in of stubs/, set up as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        try {
            WebApiServer.startAsProxy(new File("stubs/webapi.tsv"));
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return (MainActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps the view and opens the activity that the tap started. */
    protected static Activity tap(Activity activity, View view) {
        view.performClick();
        return start(shadowOf(activity).getNextStartedActivity());
    }

    protected static Activity tap(Activity activity, int id) {
        return tap(activity, activity.findViewById(id));
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the view's text is no longer the one given, for five seconds at most. */
    protected static String awaitChange(Activity activity, int id, String old) throws InterruptedException {
        for (int i = 0; i < 100 && text(activity, id).equals(old); i++) {
            Thread.sleep(50);
            idle();
        }
        return text(activity, id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The rows a RecyclerView shows, after a layout pass. */
    protected static List<View> rows(Activity activity, int listId) {
        idle();
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the given view in each row. */
    protected static List<String> rowTexts(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
