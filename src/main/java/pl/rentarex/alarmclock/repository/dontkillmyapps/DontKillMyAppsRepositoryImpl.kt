/*
 * Fetches a device's entry from the dontkillmyapp.com API and returns its user_solution text
 * wrapped in a font tag. The call runs blocking inside the IO dispatcher, and Gson parses the body
 * into ResponseDto.
 */
package pl.rentarex.alarmclock.repository.dontkillmyapps

import androidx.annotation.Keep
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class DontKillMyAppsRepositoryImpl(val client: OkHttpClient ) :
    DontKillMyAppsRepository {
    @SuppressWarnings("TooGenericExceptionCaught")
    override suspend fun getUserSolutionHtml(deviceName: String): String?=withContext(Dispatchers.IO) {
        // Lowercases the name and turns spaces into hyphens, so "Galaxy S10" requests
        // .../api/v2/galaxy-s10.json.
        val deviceNameStr = deviceName.lowercase().replace(" ", "-")
        val url = "https://dontkillmyapp.com/api/v2/$deviceNameStr.json"
        val request: Request = Request.Builder()
            .url(url)
            .build()

        // Any failure while calling or parsing yields null
        return@withContext runCatching {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

            // A non-success status gives an empty string, but a missing body or a missing
            // user_solution gives null.
            if (response.isSuccessful) {
                val deviceDto =
                    response.body?.string()?.let { Gson().fromJson(it, ResponseDto::class.java) }

                deviceDto?.user_solution?.let { solution ->
                    "<font size=\"16\">$solution</font>"
                }
            } else {
                ""
            }
        }.getOrNull()
    }

    /**
     * Keeps the field names intact under code shrinking so Gson's reflective matching still finds
     * the snake_case JSON keys.
     */
    @Keep
    data class ResponseDto(
        val explanation: String?,
        val user_solution: String?
    )
}
