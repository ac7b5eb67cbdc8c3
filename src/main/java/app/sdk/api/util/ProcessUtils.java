package app.sdk.api.util;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.util.Locale;

public class ProcessUtils {

    private static String processName;

    public static String getProcessName() {
        if (processName == null) {
            processName = android.os.Build.VERSION.SDK_INT >= 28 ? android.app.Application.getProcessName() : readCmdline(android.os.Process.myPid());
            if (processName == null || processName.isEmpty()) {
                SDKLog.INSTANCE.e("ProcessUtils", "Can't get current process name: " + processName);
            }
        }

        return processName;
    }

    private static String readCmdline(int pid) {
        String cmdFilePath = String.format(Locale.US, "/proc/%d/cmdline", pid);
        try {
            String processName = FileUtil.readFile(cmdFilePath);
            if (processName != null) {
                int nullpos = processName.indexOf('\u0000');
                if (nullpos >= 0) {
                    processName = processName.substring(0, nullpos);
                }
                return processName;
            }
        } catch (IOException e) {
            SDKLog.INSTANCE.e("ProcessUtils", "Fail to read cmdline: ".concat(cmdFilePath), e);
        }

        return null;
    }
}
