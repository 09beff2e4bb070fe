// Stand-in for the uni-app host's parent container of a component (io.dcloud.feature.uniapp.ui.component.AbsVContainer).
package io.dcloud.feature.uniapp.ui.component

open class AbsVContainer<T>
