/*
 * A Compose screen for adding a house or a car to a profile. It holds no state: everything is
 * drawn from AddProfileAssetUiState, and each user action goes out through a callback, so the
 * caller applies every change and sends back a new state. When showCountryPicker is set, a
 * searchable country list replaces the whole form. Otherwise a card shows house fields (area,
 * country, city) or a car-model field, followed by a grid of up to three pictures. The single
 * state.validationError value picks which field is drawn in the error color.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import app.profile.AssetCountry

/**
 * Every non-House asset type is drawn with the car layout, since each branch below only tests for
 * ProfileAssetType.House.
 */
@Composable
fun AddProfileAssetScreen(
    state: AddProfileAssetUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onAreaChanged: (String) -> Unit,
    onCityChanged: (String) -> Unit,
    onCarModelChanged: (String) -> Unit,
    onChoosePictures: () -> Unit,
    onRemovePicture: (Int) -> Unit,
    onOpenCountryPicker: () -> Unit,
    onCloseCountryPicker: () -> Unit,
    onCountryQueryChanged: (String) -> Unit,
    onRetryCountries: () -> Unit,
    onCountrySelected: (AssetCountry) -> Unit,
    onSave: () -> Unit,
) {
    // The picker is checked first and returns early, so it wins over the form whenever both could
    // apply. Its back arrow calls onCloseCountryPicker rather than onBack, so the caller can leave
    // the picker without leaving the screen.
    if (state.showCountryPicker) {
        AssetCountryPicker(
            state = state,
            onBack = onCloseCountryPicker,
            onCountryQueryChanged = onCountryQueryChanged,
            onRetryCountries = onRetryCountries,
            onCountrySelected = onCountrySelected,
        )
        return
    }

    // Until the state carries an asset type, the form composes nothing at all, not even the top
    // bar.
    val assetType = state.assetType ?: return

    Scaffold(
        topBar = {
            AddAssetTopBar(
                titleRes = if (assetType == ProfileAssetType.House) {
                    R.string.profile_asset_add_house_title
                } else {
                    R.string.profile_asset_add_car_title
                },
                isSaving = state.isSaving,
                onBack = onBack,
                onSave = onSave,
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        containerColor = ButtonBackgroundColor,
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 15.dp),
        ) {
            // The whole form is a single lazy item, so the LazyColumn only provides scrolling for
            // it. The fixed key keeps that item's identity stable.
            item(key = "form") {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                ) {
                    if (assetType == ProfileAssetType.House) {
                        // The Number keyboard type is only a hint to the input method; nothing
                        // here filters the text. The area stays a plain string, and any bad value
                        // reaches the user only through validationError == Area.
                        AssetTextField(
                            label = stringResource(R.string.profile_asset_area),
                            value = state.area,
                            suffix = "m²",
                            keyboardType = KeyboardType.Number,
                            isError = state.validationError == AddAssetValidationError.Area,
                            onValueChange = onAreaChanged,
                        )
                        // A blank country name falls back to the "select country" prompt. While
                        // the house defaults (they fill the country) load, a spinner replaces it.
                        SelectionRow(
                            label = stringResource(R.string.profile_asset_country),
                            value = state.countryName.ifBlank { stringResource(R.string.profile_asset_select_country) },
                            isLoading = state.isLoadingDefaults,
                            isError = state.validationError == AddAssetValidationError.Country,
                            onClick = onOpenCountryPicker,
                        )
                        // The city field uses the default text keyboard and has no suffix.
                        AssetTextField(
                            label = stringResource(R.string.profile_asset_city),
                            value = state.city,
                            isError = state.validationError == AddAssetValidationError.City,
                            onValueChange = onCityChanged,
                        )
                    } else {
                        // For a car, the model name is the only text input.
                        AssetTextField(
                            label = stringResource(R.string.profile_asset_car_model),
                            value = state.carModel,
                            isError = state.validationError == AddAssetValidationError.CarModel,
                            onValueChange = onCarModelChanged,
                        )
                    }

                    // A 52dp height with 17dp top padding gives the heading the same row height as
                    // the input rows above it.
                    Text(
                        text = if (assetType == ProfileAssetType.House) {
                            stringResource(R.string.profile_asset_house_pictures)
                        } else {
                            stringResource(R.string.profile_asset_car_pictures)
                        },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .padding(top = 17.dp),
                    )

                    // Each picture source string is handed to Coil as its image model. Removal
                    // reports the position in this list, so the caller must delete by index.
                    AssetPicturePicker(
                        pictures = state.pictureSources,
                        onChoosePictures = onChoosePictures,
                        onRemovePicture = onRemovePicture,
                    )

                    Text(
                        text = if (assetType == ProfileAssetType.House) {
                            stringResource(R.string.profile_asset_house_pictures_hint)
                        } else {
                            stringResource(R.string.profile_asset_car_pictures_hint)
                        },
                        color = SecondaryTextColor,
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                        modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                    )
                    // The pictures error has no field label to tint, so it gets its own line of
                    // error text, shown only while this error is the active one.
                    if (state.validationError == AddAssetValidationError.Pictures) {
                        Text(
                            text = stringResource(R.string.profile_asset_pictures_required),
                            color = ErrorColor,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * One isSaving flag drives both the back and save buttons, so neither can be pressed again from
 * this bar while a save is in progress.
 */
@Composable
private fun AddAssetTopBar(
    titleRes: Int,
    isSaving: Boolean,
    onBack: () -> Unit,
    onSave: () -> Unit,
) {
    AppTopBar(
        title = stringResource(titleRes),
        onBackClick = onBack,
        backButtonEnabled = !isSaving,
        actions = {
            AppButton(
                onClick = onSave,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(width = 94.dp, height = 34.dp),
                enabled = !isSaving,
                brush = SolidColor(Color.Black),
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(0.dp),
            ) {
                // The spinner takes the label's place inside the fixed 94x34dp button, so the bar
                // keeps its layout while saving.
                if (isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(17.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.profile_asset_save),
                        fontSize = 14.sp,
                    )
                }
            }
        },
    )
}

/**
 * Filtering runs in memory on every recomposition, over the country list already in the state. The
 * query text, the loading flag and the failure flag all come from the caller.
 */
@Composable
private fun AssetCountryPicker(
    state: AddProfileAssetUiState,
    onBack: () -> Unit,
    onCountryQueryChanged: (String) -> Unit,
    onRetryCountries: () -> Unit,
    onCountrySelected: (AssetCountry) -> Unit,
) {
    // Trimming makes a query of only spaces show the full list. A query of " de " is matched as
    // "de".
    val keyword = state.countryQuery.trim()
    val filteredCountries = if (keyword.isEmpty()) {
        state.countries
    } else {
        // A country matches when either its display name or its ISO code contains the keyword,
        // ignoring case. For example, "us" matches the code "US" and also the name "Australia".
        state.countries.filter {
            it.displayName.contains(keyword, ignoreCase = true) ||
                    it.isoCode.contains(keyword, ignoreCase = true)
        }
    }

    Scaffold(
        topBar = { CountryTopBar(onBack = onBack) },
        containerColor = Color.White,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
        ) {
            // The field shows the untrimmed query, so spaces the user types stay visible even
            // though matching ignores them at the ends.
            OutlinedTextField(
                value = state.countryQuery,
                onValueChange = onCountryQueryChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                placeholder = { Text(text = stringResource(R.string.profile_asset_search_country)) },
                singleLine = true,
            )

            // Loading is checked before failure, and the list shows only when neither flag is set.
            // A query with no matches leaves an empty list with no message.
            when {
                state.isLoadingCountries -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(26.dp),
                            color = ProgressColor,
                            strokeWidth = 2.dp,
                        )
                    }
                }

                state.countriesLoadFailed -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.profile_asset_countries_load_failed),
                            color = SecondaryTextColor,
                        )
                        // Retry only calls back to the caller. This screen changes no flags
                        // itself; it waits for the new state.
                        TextButton(onClick = onRetryCountries) {
                            Text(text = stringResource(R.string.profile_asset_retry))
                        }
                    }
                }

                else -> {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // ISO codes are used as item keys, so each code must appear only once in
                        // state.countries. Compose lazy lists reject duplicate keys.
                        items(filteredCountries, key = AssetCountry::isoCode) { country ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onCountrySelected(country) },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = country.displayName,
                                    modifier = Modifier.weight(1f),
                                )
                                Text(
                                    text = country.isoCode,
                                    color = SecondaryTextColor,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The picker's title reuses the country field label from the form.
 */
@Composable
private fun CountryTopBar(onBack: () -> Unit) {
    AppTopBar(
        title = stringResource(R.string.profile_asset_country),
        onBackClick = onBack,
    )
}

/**
 * FlowRow wraps the 76dp tiles onto new lines, with 12dp gaps both ways. The add tile is always
 * placed after the existing pictures.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AssetPicturePicker(
    pictures: List<String>,
    onChoosePictures: () -> Unit,
    onRemovePicture: (Int) -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each index comes from the current list order. A removal shifts the positions of later
        // pictures on the next composition.
        pictures.forEachIndexed { index, picture ->
            Box(modifier = Modifier.size(76.dp)) {
                // Crop scaling fills the square tile with each image, trimming any overflow
                // instead of letterboxing it.
                AsyncImage(
                    model = picture,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop,
                )
                // The remove badge is a 22dp square pinned to the thumbnail's top-right corner. It
                // is semi-transparent black, with only its bottom-left corner rounded.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(22.dp)
                        .background(Color(0x99000000), RoundedCornerShape(bottomStart = 8.dp))
                        .clickable { onRemovePicture(index) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "×",
                        color = Color.White,
                        fontSize = 17.sp,
                    )
                }
            }
        }
        // At most three pictures can be attached.
        if (pictures.size < 3) {
            // With zero, one or two pictures the tile is shown. With three pictures it disappears,
            // so the grid offers no way to pick more.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .background(ButtonBackgroundColor, RoundedCornerShape(4.dp))
                    .clickable(onClick = onChoosePictures),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "+",
                    color = SecondaryTextColor,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Light,
                )
            }
        }
    }
}

/**
 * The label and the input share the row in a 1 : 1.6 weight ratio. When isError is true, both the
 * label and the typed text turn to the error color.
 */
@Composable
private fun AssetTextField(
    label: String,
    value: String,
    suffix: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    isError: Boolean,
    onValueChange: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = if (isError) ErrorColor else TextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // BasicTextField is used without Material decoration, so the placeholder, the
            // right-aligned text and the unit suffix are all drawn in decorationBox.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1.6f),
                textStyle = TextStyle(
                    color = if (isError) ErrorColor else TextColor,
                    fontSize = 15.sp,
                    textAlign = TextAlign.End,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
                cursorBrush = SolidColor(ProgressColor),
                decorationBox = { innerTextField ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The hint and the real text field sit in the same end-aligned box. The
                        // hint is drawn only while the value is empty, so it never overlaps typed
                        // text.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterEnd,
                        ) {
                            if (value.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.profile_asset_input_hint),
                                    color = SecondaryTextColor,
                                    fontSize = 15.sp,
                                )
                            }
                            innerTextField()
                        }
                        // The suffix is drawn outside the editable text, so a unit such as "m²"
                        // never becomes part of the value sent to onValueChange.
                        if (suffix != null) {
                            Text(
                                text = suffix,
                                modifier = Modifier.padding(start = 3.dp),
                                fontSize = 15.sp,
                            )
                        }
                    }
                },
            )
        }
        // A thin divider under each row separates the fields inside the card.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = DividerColor,
        )
    }
}

/**
 * The row opens something instead of editing text. The whole row stays clickable even while
 * isLoading shows the spinner.
 */
@Composable
private fun SelectionRow(
    label: String,
    value: String,
    isLoading: Boolean,
    isError: Boolean,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = if (isError) ErrorColor else TextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // The 18dp spinner has no weight, unlike the value text. While loading, the label's
            // weight takes the rest of the row and the arrow stays at the end.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = ProgressColor,
                    strokeWidth = 2.dp,
                )
            } else {
                // The value is limited to one line, so a long country name cannot push the row
                // past its fixed 52dp height.
                Text(
                    text = value,
                    modifier = Modifier.weight(1.6f),
                    color = if (isError) ErrorColor else TextColor,
                    fontSize = 15.sp,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                )
            }
            // The arrow is decorative, so it has no content description.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = DividerColor,
        )
    }
}

/**
 * These colors are private to this file and shared by every composable in it.
 */
private val ProgressColor = Color(0xFFFF7C29)
private val ButtonBackgroundColor = Color(0xFFF4F4F4)
private val TextColor = Color(0xFF111111)
private val SecondaryTextColor = Color(0xFF999999)
private val ErrorColor = Color(0xFFD92D20)
private val DividerColor = Color(0xFFDCDCDC)
