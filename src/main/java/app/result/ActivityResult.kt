/*
 * Parcelable value that holds an activity's result code and optional result Intent. writeToParcel
 * and the Parcel constructor share one field layout, and CREATOR rebuilds instances through that
 * constructor.
 */
package app.result

import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * A simple wrapper around an activity's result code and `Intent` result data.
 */
@SuppressLint("BanParcelableUsage") class ActivityResult(
    val resultCode: Int,
    val data: Intent?
) : Parcelable {

    override fun describeContents() = 0

    override fun toString(): String {
        return "ActivityResult{resultCode=${resultCodeToString(resultCode)}, data=$data}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(resultCode)
            // A 0/1 marker comes before the Intent so that a null data survives the round trip.
            // The Parcel constructor reads the fields back in this same order.
            writeInt(if (data == null) 0 else 1)
            data?.writeToParcel(this, flags)
        }
    }

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt().takeIf { it != 0 }
        ?.let { Intent.CREATOR.createFromParcel(parcel) })

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(parcel: Parcel) = ActivityResult(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
        }

        // Names the two standard codes and gives the plain number otherwise: -1 gives "RESULT_OK",
        // and 5 gives "5".
        @JvmStatic fun resultCodeToString(resultCode: Int) = when (resultCode) {
            RESULT_CANCELED -> "RESULT_CANCELED"
            RESULT_OK -> "RESULT_OK"
            else -> resultCode.toString()
        }
    }
}
