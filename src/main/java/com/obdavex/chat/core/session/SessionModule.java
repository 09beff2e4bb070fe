package com.obdavex.chat.core.session;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Hilt 生成的模块：引入 SessionBindingModule 并安装到单例组件。
 */
@Module(includes = SessionBindingModule.class)
@C7.a_2(topLevelClass = SessionBindingModule.class)
@InstallIn(D7.a_2.class)
public final class SessionModule {}
