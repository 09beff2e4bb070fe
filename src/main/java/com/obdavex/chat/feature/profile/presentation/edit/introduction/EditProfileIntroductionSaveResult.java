package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import T9.k_2;
import T9.l_2;

import androidx.compose.runtime.internal.X_2;

/**
 * Outcomes of saving the introduction section. Both outcomes are stateless singletons, so equals
 * matches identity.
 */
public interface EditProfileIntroductionSaveResult {
    @X_2(parameters = 1)
    final class EditProfileIntroductionSaved implements EditProfileIntroductionSaveResult {
        public static final int VERSION = 0;
        @k_2
        public static final EditProfileIntroductionSaved INSTANCE = new EditProfileIntroductionSaved();

        @Override
        public boolean equals(@l_2 Object o) {
            if (this == o) {
                return true;
            }
            // Any instance of this class counts as equal to INSTANCE, including one created
            // separately.
            if (!(o instanceof EditProfileIntroductionSaved)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A constant hash stays consistent with equals, since every instance is equal.
            return -1251325376;
        }

        @Override
        @k_2
        public String toString() {
            // The other sections' save results use the same text, so log output alone does not
            // show which section saved.
            return "Saved";
        }
    }

    @X_2(parameters = 1)
    final class EditProfileIntroductionSaveFailed implements EditProfileIntroductionSaveResult {
        public static final int VERSION = 0;
        @k_2
        public static final EditProfileIntroductionSaveFailed INSTANCE = new EditProfileIntroductionSaveFailed();

        @Override
        public boolean equals(@l_2 Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileIntroductionSaveFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1560215551;
        }

        @Override
        @k_2
        public String toString() {
            return "SaveFailed";
        }
    }
}
