package app.util2

import androidx.annotation.RestrictTo
import org.json.JSONObject

// True if the string parses as a JSON object.
class JsonChecker {
    companion object {
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun isValidJson(jsonString: String): Boolean {
            // Only a top-level object passes; arrays, bare values and parse errors all return
            // false.
            if (jsonString.isEmpty()) return false

            return try { JSONObject(jsonString); true } catch (_: Exception) { false }
        }
    }
}
