/*
 * Exposes static entry points over NativeLib: a network check that takes a Context, and three
 * native checks whose int codes are wrapped in small result objects. All calls share one NativeLib
 * instance, created when this class initializes.
 */
package com.hihonor.cloudservice.usm.skit.detect;

import android.content.Context;

import com.hihonor.cloudservice.usm.skit.detect.model.DgResult;
import com.hihonor.cloudservice.usm.skit.detect.model.RtResult;
import com.hihonor.cloudservice.usm.skit.detect.model.SmtResult;

public class DetectFacade {

    /**
     * Creating this instance initializes NativeLib, and its static block loads the native library,
     * so a load failure surfaces on the first use of this class.
     */
    private static NativeLib nativeLib = new NativeLib();

    public static int detect(Context context) {
        return nativeLib.detectNetworkState(context);
    }

    public static RtResult createRtResult(){
        int value = NativeLib.isRT();
        RtResult rtResult = new RtResult();
        rtResult.setValue(value);
        return rtResult;
    }

    public static SmtResult createSmtResult(){
        int value = NativeLib.isSMT();
        SmtResult smtResult = new SmtResult();
        smtResult.setValue(value);
        return smtResult;
    }

    public static DgResult createDgResult(){
        int value = NativeLib.isDG();
        DgResult dgResult = new DgResult();
        dgResult.setValue(value);
        return dgResult;
    }
}
