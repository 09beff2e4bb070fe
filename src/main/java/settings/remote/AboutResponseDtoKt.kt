/*
 * Returns map, or an AboutPayloadDto with both info fields empty when map is null.
 */
package settings.remote

internal fun AboutResponseDto.mapOrEmpty(): AboutPayloadDto = map ?: AboutPayloadDto()
