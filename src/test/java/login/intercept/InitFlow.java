package login.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import backend.GameBackendStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's start and its init chain for the flow tests of the notice and update steps. */
final class InitFlow {
    /**
     * The bridge call the game sends to start SDK init: class path, method name, JNI signature,
     * then the JSON argument.
     */
    static final String HONOR_LY_SDK = "org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall (Ljava/lang/String;)V "
            + "{\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}";

    private InitFlow() {
    }

    /**
     * The backend is started at the game's configured URL before the game goes online, signs in
     * from its start setting, launches and settles. The caller owns the returned backend and
     * closes it.
     */
    static GameBackendStandIn start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url));
        GameRun.online();
        org.cocos2dx.javascript.SignedInAccount.fromStartSetting();
        GameRun.launch();
        GameRun.settle();
        return backend;
    }

    /** Runs the JS line (null: none) and plays the host; returns what the app printed (replies to JS, pages started). */
    static List<String> play(String jsLine, Runnable action) throws Exception {
        // System.out is swapped for a buffer while the call and action run, then restored. The
        // buffer is echoed back, so console output still shows while only this round's lines are
        // parsed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            if (jsLine != null) {
                Cocos2dxJavascriptJavaBridge.callStaticMethod(jsLine);
            }
            if (action != null) {
                action.run();
            }
            GameRun.settle();
        } finally {
            System.setOut(old);
            old.print(out.toString("UTF-8"));
        }
        List<String> lines = new ArrayList<>();
        // Only replies to JS (window.AndroidSys) and host reports ([host]) are kept. A round with
        // neither yields an empty list, which tests assert right after the first call.
        for (String line : out.toString("UTF-8").split("\n")) {
            if (line.startsWith("window.AndroidSys") || line.startsWith("[host]")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Plays the JS line and the action, then the host until JS got its honorLySDK answer (20 s at most), and once more. */
    static List<String> answered(String jsLine, Runnable action) throws Exception {
        List<String> lines = new ArrayList<>(play(jsLine, action));
        // Example: if the reply arrives in the third round, the list holds rounds one to three
        // plus one more round. The extra round collects output printed just after the reply.
        // Without a reply the loop stops at 20 s and returns what it has.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && lines.stream().noneMatch(line -> line.contains("\"funcName\":\"honorLySDK\"")); ) {
            lines.addAll(play(null, null));
        }
        lines.addAll(play(null, null));
        return lines;
    }

    /** Plays the host until the condition holds (background work runs beside the main looper), 20 s at most. */
    static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // Stops once the condition holds or 20 s pass. It never fails on timeout, so callers
        // assert afterwards.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            GameRun.settle();
        }
    }

    /** The dialog on screen (waiting for a new one), and a click on its view named as the layout names it. */
    static Dialog shown(Dialog before) throws Exception {
        // before excludes a dialog already seen, so a caller waiting for the next dialog is not
        // handed the previous one. Passing null accepts any showing dialog.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        assertTrue("the dialog is on screen", dialog.isShowing());
        return dialog;
    }

    /** Init with one activity of kind: back on it, the last, ends the activity step once, and JS gets one answer. */
    static void backOnTheLastActivityAnswersOnce(String account, String kind) throws Exception {
        // The account, the activity count and the activity kind must be set before start.
        System.setProperty("game.account", account);
        System.setProperty("game.activities", "1");
        System.setProperty("game.activities.kind", kind);
        try (GameBackendStandIn backend = start()) {
            assertEquals(List.of(), play(HONOR_LY_SDK, null));
            // Back is pressed on the first dialog shown, then the host plays until JS gets its
            // honorLySDK reply.
            List<String> lines = answered(null, shown(null)::onBackPressed);
            // The checks count matches rather than testing containment: exactly one result-1 reply
            // and exactly one "AIntercept finish" log, so a repeated answer fails.
            assertEquals(lines.toString(), 1, lines.stream().filter(jsReply(1)::equals).count());
            assertEquals(1, ShadowLog.getLogsForTag("GameSDK_sdkInit").stream().filter(l -> l.msg.equals("AIntercept finish")).count());
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.activities");
            System.clearProperty("game.activities.kind");
        }
    }

    /**
     * Resolves the id by name from the application's resources. The assertion fails as soon as the
     * click is built if the dialog lacks the view, before any action runs.
     */
    static Runnable click(Dialog dialog, String viewName) {
        Context app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(viewName, "id", app.getPackageName());
        assertTrue(viewName, dialog.findViewById(id) != null);
        // The click is deferred in a Runnable so play can run it inside its captured-output
        // window.
        return () -> dialog.findViewById(id).performClick();
    }

    static String jsReply(int result) {
        // Example: jsReply(1) gives the NativeCallBackToJs line with "result":1. The tests use 1
        // for init done and 0 for init refused.
        return "window.AndroidSys.NativeCallBackToJs('{\"result\":" + result + ",\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}')";
    }

    static void expect(List<String> lines, String line) {
        assertTrue(line + " in " + lines, lines.contains(line));
    }

    /**
     * Passes on the first "[host] started outside the game" line that contains part. Otherwise a
     * String is compared with the list, which always fails and prints the lines collected.
     */
    static void expectStart(List<String> lines, String part) {
        for (String line : lines) {
            if (line.startsWith("[host] started outside the game") && line.contains(part)) {
                return;
            }
        }
        assertEquals("a page with " + part + " is started", part, lines);
    }
}
