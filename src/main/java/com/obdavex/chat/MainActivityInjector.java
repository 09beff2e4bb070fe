package com.obdavex.chat;

import dagger.hilt.InstallIn;

@C7.a_2(topLevelClass = MainActivity.class)
@E7.e_2
@InstallIn(r7.a_2.class)
public interface MainActivityInjector {
    /**
     * ActivityC implements this, so MainActivity's fields are injected from the activity
     * component.
     */
    void inject(MainActivity mainActivity);
}
