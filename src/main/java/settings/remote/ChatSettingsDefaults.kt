package settings.remote

const val DEFAULT_LIMIT = 480

// Falls back to a payload with all default values when the response has none.
fun GeneralSettingsResponseDto.orDefault(): GeneralSettingsPayloadDto {
    // Each fallback builds a new payload; no instance is shared.
    return mapValue ?: GeneralSettingsPayloadDto()
}
