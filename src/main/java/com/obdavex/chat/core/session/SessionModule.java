package com.obdavex.chat.core.session;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Hilt 生成的模块：引入 SessionBindingModule 并安装到单例组件。
 */
@Module(includes = SessionBindingModule.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SessionBindingModule.class)
@InstallIn(dagger.hilt.components.SingletonComponent.class)
public final class SessionModule {}
