/*
 * Maps remote DTOs for countries, profile assets and house defaults into app-layer models. Country
 * entries lacking a usable code or name are dropped. The asset and house-defaults mappers throw
 * IllegalStateException when the payload's map is null.
 */
package profile.data.remote

import app.profile.AssetCountry
import app.profile.HouseDefaults
import app.profile.ProfileAssetItem
import app.profile.ProfileAssets

/**
 * A null map or null country list yields an empty list instead of an error.
 */
internal fun AssetCountriesResponseDto.toAssetList(): List<AssetCountry> = map
    ?.countryCode
    .orEmpty()
    .mapNotNull { dto ->
        val name = dto.name?.trim().orEmpty()
        val code = dto.code.takeIf { it.isNotBlank() }
        // Since name was trimmed first, a whitespace-only name also drops the entry.
        if (code == null || name.isBlank()) {
            null
        } else {
            AssetCountry(
                isoCode = code,
                displayName = name,
            )
        }
    }

internal fun ProfileAssetsResponseDto.toAssets(): ProfileAssets {
    val assetsValue = map ?: error("Assets payload is missing")
    return ProfileAssets(
        houses = assetsValue.houses.map { it.toAssetItem() },
        cars = assetsValue.cars.map { it.toAssetItem() },
    )
}

internal fun HouseDefaultsResponseDto.toHouseDefaults(): HouseDefaults {
    val houseValue = map ?: error("House defaults payload is missing")
    return HouseDefaults(
        country = houseValue.country.orEmpty(),
        nation = houseValue.nation,
    )
}

/**
 * A null name becomes empty, and blank picture strings are filtered out.
 */
private fun ProfileAssetItemDto.toAssetItem(): ProfileAssetItem = ProfileAssetItem(
    id = id,
    name = name.orEmpty(),
    pictures = pics.orEmpty().filterNot { it.isBlank() },
)
