/*
 * Reads one stored preference for a caller. handle restores the PreferenceBean sent under
 * "msg_body_data". If that bean is missing or of another type, it returns a parse-error response.
 * Otherwise readPreference takes the bean's first set default, reads the value of that type for
 * the bean's key through PrefDelegate, and answers with a new bean holding the key and that value.
 */
package app.activity.handler

import android.os.Parcelable

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

import sdk.helper.PrefDelegate

class GetPreferenceHandler : RequestHandler {
    private val tag = "GetPreferenceHandler"

    override fun handle(request: Request): Response {
        SDKLog.d(tag,"GetPreferenceHandler")
        // The bundle needs a class loader that can find the bean class before getParcelable can
        // unparcel it.
        request.message.body.setClassLoader(MessageUtil.javaClass.classLoader)
        val receivedData = request.message.body.getParcelable<Parcelable>("msg_body_data")
        val preferenceData = receivedData as? PreferenceBean ?: return Response(request, ApiException.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), MessageStringBean("Failed to get sp data"))
        return Response(request, ApiException.SUCCESS_RESULT, readPreference(preferenceData))
    }

    private fun readPreference(data: PreferenceBean): PreferenceBean {
        // Branches are tried in order Long, String, Int, Boolean, Float, so a bean with
        // defaultLong 5 and defaultString "a" is read as a Long; with no default set it throws,
        // and handle does not catch that.
        when {
            data.defaultLong != null -> {
                // Kotlin delegation calls PrefDelegate's getValue only when valueLong is read on
                // the next line.
                val valueLong by PrefDelegate(data.key, data.defaultLong as Long)
                return PreferenceBean(data.key, valueLong)
            }
            data.defaultString != null -> {
                val valueString by PrefDelegate(data.key, data.defaultString as String)
                return PreferenceBean(data.key, valueString = valueString)
            }
            data.defaultInt != null -> {
                val valueInt by PrefDelegate(data.key, data.defaultInt as Int)
                return PreferenceBean(data.key, valueInt = valueInt)
            }
            data.defaultBoolean != null -> {
                val valueBoolean by PrefDelegate(data.key, data.defaultBoolean as Boolean)
                return PreferenceBean(data.key, valueBoolean = valueBoolean)
            }
            data.defaultFloat != null -> {
                val valueFloat by PrefDelegate(data.key, data.defaultFloat as Float)
                return PreferenceBean(data.key, valueFloat = valueFloat)
            }
            else -> throw java.lang.IllegalArgumentException("GetPreferenceHandler This type of data cannot be saved!")
        }
    }
}
