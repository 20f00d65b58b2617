/*
 * Drives the app under Robolectric the way a device and its user would. start restores kept
 * preferences, gives the package a signature, grants install-time permissions and launches
 * LaunchActivity. Each session line is one small command followed by settle, which runs queued
 * main-looper work and lets report print new toasts and dialogs, launch activities started with an
 * explicit component and tear down finishing ones. The activities list acts as the back stack, and
 * its last entry is the top that window, view, back and screen work on. savePrefs and restorePrefs
 * carry shared preferences between runs through a single JSON file.
 */
package com.seldenix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.welfaresdk.api.YXSDK;
import com.seldenix.laya.JSBridge;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The device's, the game's and the user's part of a run: starts the app from its launcher under Robolectric,
 * starts each activity an activity starts, and plays the session lines (see README).
 */
public class Device {
    /**
     * Namespace used to read android:name and android:protectionLevel from the platform manifest.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The back stack of controllers, oldest first; the last entry is the top activity and the one
     * left resumed.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Dialogs already reported as open, compared by identity so each dialog object is printed once
     * whatever its equals does.
     */
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * How many of the shown toasts are already printed; report continues from this index.
     */
    private int toasts;
    /**
     * The prefs.json file in the data folder, or null when no folder is given, which turns saving
     * and restoring into no-ops.
     */
    private final File data;

    public Device(String dataDir) {
        data = dataDir == null || dataDir.isEmpty() ? null : new File(dataDir, "prefs.json");
    }

    /** Restores kept app data, starts the launcher activity and every activity it starts. */
    public Device start() throws Exception {
        // Restoring comes first, so the app sees the kept preferences from its very first
        // onCreate.
        restorePrefs();
        // An installed app is signed: its package gets a signing certificate, as on a device.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("3082016c30820115a003020102")};
        // Granted before the launch, so the launcher finds them already held, as it would after an
        // install.
        grantNormalPermissions();
        launch(new Intent(app(), com.seldenix.unity.LaunchActivity.class));
        // Runs the launcher's posted work; activities it starts are launched by report during this
        // settle.
        settle();
        // An empty native message is delivered after the launch chain has settled, and the second
        // settle runs whatever that posts.
        JSBridge.nativeMessageCallback("");
        settle();
        return this;
    }

    /** Grants the manifest's install-time (normal) permissions, as the platform defines them, as a device does at install. */
    private void grantNormalPermissions() throws Exception {
        // The app's requested permissions from its own manifest, matched against the platform's
        // definitions below.
        List<String> asked = Arrays.asList(app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The framework's own manifest holds every <permission> declaration together with its
        // protection level.
        XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        for (int e = platform.next(); e != XmlPullParser.END_DOCUMENT; e = platform.next()) {
            if (e != XmlPullParser.START_TAG || !platform.getName().equals("permission")) continue;
            String name = platform.getAttributeValue(ANDROID, "name");
            // A missing protectionLevel reads as 0, which is PROTECTION_NORMAL, so such a
            // permission counts as normal.
            int level = platform.getAttributeIntValue(ANDROID, "protectionLevel", 0);
            // Masking drops the flag bits: a level of signature|privileged keeps only its base,
            // signature, and is not granted, while a plain normal level passes.
            if (asked.contains(name) && (level & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) {
                shadowOf(app()).grantPermissions(name);
            }
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public void line(String line) throws Exception {
        line = line.trim();
        // Blank lines and lines starting with # do nothing, not even a settle.
        if (line.isEmpty() || line.startsWith("#")) return;
        // At most three parts, so the third keeps its spaces: call showTip {"text":"a b"} gives
        // showTip and the whole JSON unchanged.
        String[] p = line.split("\\s+", 3);
        // Everything after the command word; sdk splits it again on whitespace into a method name
        // and its words.
        String rest = line.substring(p[0].length()).trim();
        switch (p[0]) {
            // Without arguments the bridge receives {}, as it does for get.
            case "call": JSBridge.CallSDKFunc(p[1], p.length > 2 ? p[2] : "{}"); break;
            case "get": System.out.println("value " + p[1] + " = " + JSBridge.GetValueBySdk(p[1], p.length > 2 ? p[2] : "{}")); break;
            case "sdk": sdk(rest.split("\\s+")); break;
            // A type line without text clears the field to an empty string.
            case "type": ((TextView) view(p[1])).setText(p.length > 2 ? p[2] : ""); break;
            case "click": view(p[1]).performClick(); break;
            case "check": ((CompoundButton) view(p[1])).toggle(); break;
            case "back": back(); break;
            // A wait without a number waits one second.
            case "wait": waitFor(p.length > 1 ? Double.parseDouble(p[1]) : 1); break;
            case "screen": screen(); break;
            // An unknown command stops the run instead of being skipped.
            default: throw new IllegalArgumentException("unknown session line: " + line);
        }
        // Every command is followed by settle, so its effects are reported before the next line
        // runs.
        settle();
    }

    /** Lets background work and the main looper finish, advancing the clock by the given seconds. */
    public void waitFor(double seconds) throws Exception {
        // One step for each tenth of a second, but never fewer than ten: wait 2 gives 20 steps,
        // while wait 0.3 rounds to 3 and is raised to 10.
        long steps = Math.max(10, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            // The real pause gives background threads time to post their results to the main
            // looper.
            Thread.sleep(40);
            // Runs main-looper tasks due within the next 100 ms, so 20 steps let two seconds of
            // posted delays come due while the sleeps take about 0.8 s of real time.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Reporting at every step catches activities and dialogs that open partway through a
            // wait.
            report();
        }
        settle();
    }

    /** Runs what is due on the main looper, with short pauses for background threads, and reports what opened. */
    public void settle() throws Exception {
        // Eight rounds, because running one task can post or start another; each round reports, so
        // an activity launched in one round has its own posted work run in later rounds.
        for (int i = 0; i < 8; i++) {
            // Runs only what is already due; unlike waitFor, it gives delayed tasks no extra time.
            ShadowLooper.idleMainLooper();
            report();
            Thread.sleep(15);
        }
    }

    private void report() throws Exception {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        // Prints only the toasts past the count already printed, so each toast appears once across
        // calls.
        for (; toasts < shown.size(); toasts++) {
            // The text is read from the toast's shadow, by reflection on its text field.
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("toast: " + text);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // seen.add returns false for a dialog already printed, so a dialog that stays open is
            // printed once.
            if (d.isShowing() && seen.add(d)) System.out.println("open: " + name(d));
        }
        Intent next;
        // Drains every queued started activity: an explicit component is created and pushed, while
        // an implicit intent, such as a VIEW of a URL, is only printed with its action, data and
        // extras.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) launch(next);
            else System.out.println("open: intent " + next.getAction() + " " + next.getDataString()
                    + (next.getExtras() != null ? " " + next.getExtras() : ""));
        }
        // Finishing activities are removed through the iterator and driven through pause, stop and
        // destroy, and the new last entry is resumed.
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                it.remove();
                c.pause().stop().destroy();
                System.out.println("finished: " + c.get().getClass().getSimpleName());
                // Resuming the remaining top undoes the pause that launch gave it when an activity
                // was started above it.
                if (!activities.isEmpty()) activities.get(activities.size() - 1).resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The component must name an activity class that can be loaded on this classpath.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The old top is paused before the new activity is created, as the platform does when one
        // activity starts another.
        if (!activities.isEmpty()) activities.get(activities.size() - 1).pause();
        System.out.println("open: " + cls.getSimpleName() + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        // Built with the intent, so the new activity's getIntent returns the extras its starter
        // set.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        activities.add(c);
        // setup runs create, start and resume and makes the activity visible, all before
        // returning.
        c.setup();
    }

    public Activity top() {
        // Null once every activity has finished.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The window on top: a popup window added last, else the last shown dialog that still shows, else the top activity. */
    public View window() {
        // A popup comes first because, once added, it lies above any dialog or activity window.
        if (popup() != null) return popup();
        Dialog d = topDialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** A PopupWindow's view when it is the last window added, else null. */
    private View popup() {
        // Every window view the window manager has added, in the order they were added.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        View last = views.isEmpty() ? null : views.get(views.size() - 1);
        // A popup's root view is a class nested in PopupWindow, so its name begins with
        // PopupWindow's name; when a dialog or activity window is the last view, the result is
        // null.
        return last != null && last.getClass().getName().startsWith(PopupWindow.class.getName()) ? last : null;
    }

    public Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, skipping dialogs that are no longer showing or that belong to an activity
        // other than the top one, so a dialog left on a covered activity is not chosen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Activity owner = dialogs.get(i).getOwnerActivity();
            if (dialogs.get(i).isShowing() && (owner == null || owner == top())) return dialogs.get(i);
        }
        return null;
    }

    public View view(String idName) {
        // The name is looked up in the app's package first and then among the platform's ids, so
        // an app id wins over a platform id with the same name.
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) id = app().getResources().getIdentifier(idName, "id", "android"); // e.g. button1 of an AlertDialog
        // Only the window on top is searched, so a view on a covered activity cannot be reached.
        View v = id == 0 ? null : window().findViewById(id);
        if (v == null) v = window().findViewWithTag(idName); // e.g. the sign-in stand-in's EditText tagged "account"
        if (v == null) throw new IllegalStateException("no view " + idName + " in the window on top");
        return v;
    }

    private void back() {
        // A showing dialog takes the back key first, as it would on a device.
        if (topDialog() != null) {
            topDialog().onBackPressed();
            return;
        }
        Activity a = top();
        // Both a key down and a key up are sent, so code reacting to either phase of the back key
        // receives it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public void screen() {
        View w = window();
        Dialog d = topDialog();
        // Names the popup, else the top dialog, else the top activity, in the same order window
        // picks them.
        System.out.println("screen: " + (popup() != null ? "PopupWindow" : name(d != null ? d : top())));
        print(w, "  ");
    }

    private void print(View v, String indent) {
        // Returning before the recursion hides invisible and gone views together with all their
        // children.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        // An id with no resource entry throws; the exception is ignored and the view stays
        // unnamed.
        if (v.getId() > 0) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        // Containers without a named id are left out, and a TextView without one prints with a
        // dash.
        if (!id.isEmpty() || v instanceof TextView) {
            // Example: a checked CheckBox with id agree_cb prints as agree_cb CheckBox "its text"
            // [x], since a CheckBox is also a TextView.
            System.out.println(indent + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
                    + (v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : ""));
        }
        if (v instanceof ViewGroup) {
            // Children get the same indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private static String name(Object o) {
        // Platform classes print their full name, such as android.app.Dialog, while app classes
        // print only their simple name.
        return o.getClass().getName().startsWith("android.") ? o.getClass().getName() : o.getClass().getSimpleName();
    }

    /** A game's direct call of YXSDK.getInstance().NAME(ARGS); listener arguments print what they hear. */
    private void sdk(String[] words) throws Exception {
        YXSDK sdk = YXSDK.getInstance();
        for (Method m : YXSDK.class.getMethods()) {
            // A method matches when its parameter count equals the given words plus the parameters
            // filled without a word: for (Activity, int, listener interface), NAME 5 has 1 word
            // and 2 filled parameters, 3 in all. When several overloads match, the first one
            // getMethods returns is used.
            if (!m.getName().equals(words[0]) || m.getParameterCount() != words.length - 1 + listeners(m)) continue;
            Object[] args = new Object[m.getParameterCount()];
            int w = 1;
            for (int i = 0; i < args.length; i++) {
                Class<?> t = m.getParameterTypes()[i];
                if (t.isInterface()) {
                    // Each interface parameter gets a proxy that prints every callback with its
                    // arguments and returns null.
                    args[i] = Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (proxy, method, a) -> {
                        // Object's own methods, such as hashCode and equals, run on this Device,
                        // so the SDK can store and compare the proxy like any other object.
                        if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
                        System.out.println("listener " + method.getName() + "(" + (a == null ? "" : Arrays.toString(a)) + ")");
                        return null;
                    });
                } else if (t == Activity.class || t == Context.class) {
                    // Activity and Context parameters both receive the top activity.
                    args[i] = top();
                } else if (t == int.class) {
                    // An int word must be a number, or parseInt throws NumberFormatException.
                    args[i] = Integer.parseInt(words[w++]);
                } else {
                    // Any other parameter type receives the raw word as a String.
                    args[i] = words[w++];
                }
            }
            m.invoke(sdk, args);
            return;
        }
        // Reached only when no public YXSDK method has this name and parameter count.
        throw new IllegalArgumentException("no YXSDK method " + String.join(" ", words));
    }

    private static int listeners(Method m) {
        int n = 0;
        // Counts the parameters the sdk command fills itself, which take no word from the line.
        for (Class<?> t : m.getParameterTypes()) if (t.isInterface() || t == Activity.class || t == Context.class) n++;
        return n;
    }

    /** Keeps the app's stored preferences in the data folder, as a device keeps them across restarts. */
    public void savePrefs() throws Exception {
        if (data == null) return;
        JSONObject all = new JSONObject();
        // Each preference file is stored as NAME.xml in shared_prefs under the app's data folder.
        File dir = new File(app().getDataDir(), "shared_prefs");
        String[] files = dir.list();
        // A folder that does not exist lists as null, which saves an empty object.
        for (String f : files == null ? new String[0] : files) {
            // The .xml suffix is dropped to get the name that getSharedPreferences expects.
            String name = f.replaceAll("\\.xml$", "");
            JSONObject values = new JSONObject();
            for (Map.Entry<String, ?> e : app().getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                Object v = e.getValue();
                // Each value is wrapped with its type, so restorePrefs can put it back with the
                // right setter: an int 3 is saved as {"Integer":3}.
                values.put(e.getKey(), new JSONObject().put(v.getClass().getSimpleName(), v));
            }
            all.put(name, values);
        }
        // The data folder may not exist yet on the first run.
        data.getParentFile().mkdirs();
        // Indented by one space per level and written as UTF-8.
        Files.write(data.toPath(), all.toString(1).getBytes(StandardCharsets.UTF_8));
    }

    private void restorePrefs() throws Exception {
        // Nothing is restored without a data folder, or before the first save.
        if (data == null || !data.exists()) return;
        JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> files = all.keys(); files.hasNext(); ) {
            String name = files.next();
            JSONObject values = all.getJSONObject(name);
            SharedPreferences.Editor ed = app().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String k = keys.next();
                JSONObject typed = values.getJSONObject(k);
                // The wrapper's single key is the saved type name.
                String type = typed.keys().next();
                switch (type) {
                    case "Integer": ed.putInt(k, typed.getInt(type)); break;
                    case "Long": ed.putLong(k, typed.getLong(type)); break;
                    case "Boolean": ed.putBoolean(k, typed.getBoolean(type)); break;
                    // JSON keeps floats as doubles, so the value is read as a double and narrowed
                    // back.
                    case "Float": ed.putFloat(k, (float) typed.getDouble(type)); break;
                    // Strings, and any type name not listed above, are restored as strings.
                    default: ed.putString(k, typed.getString(type));
                }
            }
            // commit writes synchronously, so each file is on disk before the app is launched.
            ed.commit();
        }
    }
}
