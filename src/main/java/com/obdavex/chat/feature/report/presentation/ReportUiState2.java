package com.obdavex.chat.feature.report.presentation;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Report screen states. Every case is a stateless singleton, so compare them by type or with
 * equals, never by field.
 */
public interface ReportUiState2 {

    @StabilityInferred(parameters = 1)
    public static final class MissingDetail implements ReportUiState2 {
        public static final int stable = 0;

        @NotNull
        public static final MissingDetail INSTANCE = new MissingDetail();

        @Override
        public boolean equals(@Nullable Object obj) {
            // Any MissingDetail instance equals INSTANCE, not only the same reference.
            return this == obj || (obj instanceof MissingDetail);
        }

        @Override
        public int hashCode() {
            // A constant hash keeps hashCode consistent with type-only equality. Each case uses
            // its own constant.
            return -1479695972;
        }

        @Override
        @NotNull
        public String toString() {
            // No fields exist, so the text is just the case name.
            return "MissingDetail";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class MissingPhoto implements ReportUiState2 {
        public static final int stable = 0;

        @NotNull
        public static final MissingPhoto INSTANCE = new MissingPhoto();

        @Override
        public boolean equals(@Nullable Object obj) {
            // Equality is by type, as in the other cases.
            return this == obj || (obj instanceof MissingPhoto);
        }

        @Override
        public int hashCode() {
            return -452206713;
        }

        @Override
        @NotNull
        public String toString() {
            return "MissingPhoto";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class SubmitFailed implements ReportUiState2 {
        public static final int stable = 0;

        @NotNull
        public static final SubmitFailed INSTANCE = new SubmitFailed();

        @Override
        public boolean equals(@Nullable Object obj) {
            // Equality is by type, so a second SubmitFailed still matches INSTANCE.
            return this == obj || (obj instanceof SubmitFailed);
        }

        @Override
        public int hashCode() {
            return 1635283344;
        }

        @Override
        @NotNull
        public String toString() {
            return "SubmitFailed";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class Submitted implements ReportUiState2 {
        public static final int stable = 0;

        @NotNull
        public static final Submitted INSTANCE = new Submitted();

        @Override
        public boolean equals(@Nullable Object obj) {
            // Equality is by type, as in the other cases.
            return this == obj || (obj instanceof Submitted);
        }

        @Override
        public int hashCode() {
            return -2109828160;
        }

        @Override
        @NotNull
        public String toString() {
            return "Submitted";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class UploadFailed implements ReportUiState2 {
        public static final int stable = 0;

        @NotNull
        public static final UploadFailed INSTANCE = new UploadFailed();

        @Override
        public boolean equals(@Nullable Object obj) {
            // Equality is by type, as in the other cases.
            return this == obj || (obj instanceof UploadFailed);
        }

        @Override
        public int hashCode() {
            return -1369543495;
        }

        @Override
        @NotNull
        public String toString() {
            return "UploadFailed";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class UploadInProgress implements ReportUiState2 {
        public static final int stable = 0;

        @NotNull
        public static final UploadInProgress INSTANCE = new UploadInProgress();

        @Override
        public boolean equals(@Nullable Object obj) {
            // Equality is by type, so the in-progress state compares equal across instances.
            return this == obj || (obj instanceof UploadInProgress);
        }

        @Override
        public int hashCode() {
            return -643467026;
        }

        @Override
        @NotNull
        public String toString() {
            return "UploadInProgress";
        }
    }
}
