/*
 * Queries the radio-browser.info JSON API for tags, countries and stations, and maps the results
 * into the app's RadioTag, RadioCountry and RingtoneData models. Each method builds a URL,
 * executes the OkHttp call blocking inside Dispatchers.IO, and parses the body with Gson into a
 * DTO array. Null DTO fields fall back to empty strings or zero. A non-success status, a missing
 * body or a thrown exception all end as an empty list, never null. Tags and countries returned
 * here can be passed back into getRadioList as filters.
 */
package pl.rentarex.alarmclock.repository.radio

import androidx.annotation.Keep
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.rentarex.alarmclock.utils.ringtone.model.RingtoneData
import radiomodel.RadioCountry
import radiomodel.RadioTag

class RadioBrowserListRepository(val client: OkHttpClient) :
    RadioRepository {
    override suspend fun getRadioGenres(): List<RadioTag>  = withContext(Dispatchers.IO){

        // Asks for up to 512 tags sorted by station count, largest first because of reverse=true.
        val request: Request = Request.Builder()
            .url("https://de1.api.radio-browser.info/json/tags?reverse=true&order=stationcount&limit=512")
            .build()

        // Any failure while calling or parsing yields an empty list
        return@withContext runCatching {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (!response.isSuccessful) {
                emptyList<RadioTag>()
            } else {
                // A null body makes this let return null, which the outer ?: then turns into an
                // empty list.
                response.body?.string()?.let {
                    Gson().fromJson(
                        it,
                        Array<RadioTagDto>::class.java
                    )
                        .map { dto ->
                            RadioTag(name = dto.name ?: "",
                                itemCount = dto.stationcount ?: 0,
                            )
                        } }
            }
        }.getOrNull() ?: emptyList()

    }

    override suspend fun getRadioCountries(): List<RadioCountry> =withContext(Dispatchers.IO) {

        // Unlike the tag request, no order or limit parameters are sent here.
        val request: Request = Request.Builder()
            .url("https://de1.api.radio-browser.info/json/countries")
            .build()

        return@withContext runCatching {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

            if (!response.isSuccessful) {
                emptyList<RadioCountry>()
            } else {
                response.body?.string()?.let {
                    Gson().fromJson(
                        it,
                        Array<RadioCountryDto>::class.java
                    )
                        .map { dto ->
                            RadioCountry(
                                name = dto.name ?: "",
                                isoAbbr = dto.iso_3166_1 ?: "",
                                itemCount = dto.stationcount ?: 0,
                            )
                        } }
            }
        }.getOrNull() ?: emptyList()

    }

    override suspend fun getRadioList(
        country: RadioCountry?,
        tag: RadioTag?,
        name: String?,
    ): List<RingtoneData> =withContext(Dispatchers.IO) {
        // Each filter is optional and adds nothing when null. The country code is inserted raw,
        // while tag and name are form-encoded, so a tag "classic rock" becomes &tag=classic+rock.
        val countrycodeQuery = country?.let { "&countrycode=${it.isoAbbr}" } ?: ""
        val tagsQuery = tag?.let { "&tag=${URLEncoder.encode(it.name, "UTF-8")}" } ?: ""
        val nameQuery = name?.let { "&name=${URLEncoder.encode(it, "UTF-8")}" } ?: ""

        // Stations come ordered by click count, highest first, capped at 512, with broken stations
        // excluded. The filters can follow directly because each one starts with &.
        val str = "https://de1.api.radio-browser.info/json/stations/search?" +
                "order=clickcount&limit=512&reverse=true&hidebroken=true" +
                countrycodeQuery + tagsQuery + nameQuery
        val request: Request = Request.Builder()
            .url(str)
            .build()

        return@withContext runCatching {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

            if (!response.isSuccessful) {
                emptyList<RingtoneData>()
            } else {
                // The playback path prefers url_resolved, then url, then an empty string when
                // neither is present.
                response.body?.string()?.let {
                    Gson().fromJson(
                        it,
                        Array<RadioStationDto>::class.java
                    )
                        .map { dto ->
                            RingtoneData(
                                path = dto.url_resolved ?: dto.url
                                ?:"", name = dto.name ?: "",
                            )
                        }            }
            }
        }.getOrNull() ?: emptyList()

    }

    /**
     * Kept intact so Gson can match these field names, including the snake_case ones, to JSON keys
     * by reflection. Every field is nullable because any key may be absent from the response.
     */
    @Keep
    data class RadioTagDto(
        val name: String?,
        val stationcount: Int?,
    )
    @Keep
    data class RadioCountryDto(
        val name: String?,
        val iso_3166_1: String?,
        val stationcount: Int?
    )

    @Keep
    data class RadioStationDto(
        val name: String?,
        val url: String?,
        val url_resolved: String?,
        val favicon: String?
    )
}
