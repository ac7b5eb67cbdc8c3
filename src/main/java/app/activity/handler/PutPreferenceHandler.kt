/*
 * Stores one preference value sent by a caller. handle restores the PreferenceBean under
 * "msg_body_data", returns a parse-error response if it is missing or of another type, and
 * otherwise hands it to saveBean before answering with a success message. saveBean writes the
 * first set value field for the bean's key by assigning to a local backed by PrefDelegate.
 */
package app.activity.handler

import android.os.Parcelable

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil

import sdk.helper.PrefDelegate

/**
 * 保存本地数据格式：PreferenceBean
 */
class PutPreferenceHandler : RequestHandler {

    private fun saveBean(data: PreferenceBean) {
        // Checked in order Long, String, Int, Boolean, Float: a bean with valueLong 7 and valueInt
        // 3 stores only 7 as a Long; with no value set it throws.
        when {
            data.valueLong != null -> {
                // 0L is only the delegate's default; the assignment below goes through its
                // setValue.
                var spValue by PrefDelegate(data.key, 0L)
                spValue = data.valueLong as Long
            }
            data.valueString != null -> {
                var spValue by PrefDelegate(data.key, "")
                spValue = data.valueString as String
            }
            data.valueInt != null -> {
                var spValue by PrefDelegate(data.key, 0)
                spValue = data.valueInt as Int
            }
            data.valueBoolean != null -> {
                var spValue by PrefDelegate(data.key, false)
                spValue = data.valueBoolean as Boolean
            }
            data.valueFloat != null -> {
                var spValue by PrefDelegate(data.key, 0.0f)
                spValue = data.valueFloat as Float
            }
            else -> throw java.lang.IllegalArgumentException("PutPreferenceHandler This type of data cannot be saved!")
        }
    }

    override fun handle(request: Request): Response {
        request.message.body.setClassLoader(MessageUtil.javaClass.classLoader)
        val receivedData = request.message.body.getParcelable<Parcelable>("msg_body_data")
        val preferenceData = receivedData as? PreferenceBean ?: return Response(request, ApiException.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), MessageStringBean("Failed put to SP"))
        // An exception from saveBean escapes handle, so the success response is built only after
        // saveBean returns.
        saveBean(preferenceData)
        return Response(request, ApiException.SUCCESS_RESULT, MessageStringBean("Success put to SP"))
    }

}
