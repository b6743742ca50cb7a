/*
 * Defines typed argument wrappers that can travel both through kotlinx.serialization and Android
 * Parcels. Each variant holds a single value: its writeToParcel writes that value, and its CREATOR
 * reads it back with the read call of the same type. Because nothing else is written, the write
 * and read calls in each variant must stay matched, or the value is misread.
 */
package com.elnevia.core.designsystem.utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Being sealed, every subtype is declared here, so kotlinx.serialization can serialize the
 * variants polymorphically through this interface type.
 */
@Serializable
sealed interface UiTextArg: Parcelable {

    @Serializable
    data class StringArg(
        val value: String,
    ): UiTextArg {
        /**
         * Returning 0 declares that the parcel holds no file descriptors; the other variants do
         * the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value is non-null, so the string written here is never null, which the non-null
            // read in CREATOR relies on.
            dest.writeString(value)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is how Android finds the
             * Parcelable creator for a class.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<StringArg> {
                override fun createFromParcel(parcel: Parcel): StringArg {
                    // readString returns a nullable String; the !! throws NullPointerException if
                    // the parcel holds null at this position, such as when the data was written by
                    // something other than writeToParcel above.
                    return StringArg(parcel.readString()!!)
                }

                // Returns an array of the requested size with every slot null, for the framework
                // to fill when it unparcels arrays.
                override fun newArray(size: Int): Array<StringArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class IntArg(
        val value: Int,
    ): UiTextArg {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IntArg> {
                override fun createFromParcel(parcel: Parcel): IntArg {
                    // Reads exactly one Int, matching the single writeInt in writeToParcel.
                    return IntArg(parcel.readInt())
                }

                override fun newArray(size: Int): Array<IntArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class LongArg(
        val value: Long,
    ): UiTextArg {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LongArg> {
                override fun createFromParcel(parcel: Parcel): LongArg {
                    return LongArg(parcel.readLong())
                }

                override fun newArray(size: Int): Array<LongArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class DoubleArg(
        val value: Double,
    ): UiTextArg {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DoubleArg> {
                override fun createFromParcel(parcel: Parcel): DoubleArg {
                    return DoubleArg(parcel.readDouble())
                }

                override fun newArray(size: Int): Array<DoubleArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    data class FloatArg(
        val value: Float,
    ): UiTextArg {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FloatArg> {
                override fun createFromParcel(parcel: Parcel): FloatArg {
                    return FloatArg(parcel.readFloat())
                }

                override fun newArray(size: Int): Array<FloatArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Parcel here has no boolean write, so this variant encodes the flag as an Int.
     */
    @Serializable
    data class BooleanArg(
        val value: Boolean,
    ): UiTextArg {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes true as 1 and false as 0.
            dest.writeInt(if (value) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BooleanArg> {
                override fun createFromParcel(parcel: Parcel): BooleanArg {
                    // Any nonzero Int decodes as true: 1 becomes true, 0 becomes false, and any
                    // other value such as 5 also becomes true.
                    return BooleanArg(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<BooleanArg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
