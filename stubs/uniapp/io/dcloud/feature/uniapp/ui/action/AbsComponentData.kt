// Stand-in for the uni-app host's component description (io.dcloud.feature.uniapp.ui.action.AbsComponentData).
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
