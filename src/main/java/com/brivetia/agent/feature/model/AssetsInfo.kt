/*
 * AssetsInfo is a serializable asset record that can also travel through Android Parcels. It holds
 * an id, type, parent, timestamps and an optional tree of child records. It also carries optional
 * folder and creation-task details and a favorite flag. writeToParcel writes the fields in a fixed
 * order, putting an int marker (0 for null, 1 for present) before each nullable field that is not
 * a String. Creator.createFromParcel reads them back in exactly that order and recurses into the
 * children, so the two methods must always be changed together.
 */
package com.brivetia.agent.feature.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsInfo(
    val id: String,
    var name: String,
    val type: AssetType,
    @SerialName("parent_id")
    val parentId: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("last_open_at")
    val lastOpenAt: String,
    val children: List<AssetsInfo>? = null,
    val depth: Int? = 0,
    val size: String? = null,
    @SerialName("folder_info")
    val folderInfo: FolderInfo? = null,
    @SerialName("creation_task_info")
    var creationTaskInfo: CreationTaskInfo? = null,
    @SerialName("is_favorite")
    var isFavorite: Boolean = false,
) : Parcelable{
    /**
     * Equality looks only at id and type, so two records with the same id and type are equal even
     * if their name, children or isFavorite differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AssetsInfo) return false
        return id == other.id && type == other.type
    }

    /**
     * Uses the same two fields as equals, so equal records always produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        type.writeToParcel(dest, flags)
        dest.writeString(parentId)
        dest.writeString(createdAt)
        dest.writeString(lastOpenAt)
        
        // 手动处理可空的 List 字段（使用 0/1 标记 null）
        if (children == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)  // 标记非 null
            // Each child is written as a complete record. For two children the stream is 1, 2,
            // then child A's fields, then child B's fields.
            dest.writeInt(children.size)
            children.forEach { it.writeToParcel(dest, flags) }
        }
        
        if (depth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(depth)
        }
        
        // writeString can encode null on its own, so size needs no marker.
        dest.writeString(size)
        
        // 手动处理可空的自定义 Parcelable 字段
        if (folderInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            folderInfo.writeToParcel(dest, flags)
        }
        
        if (creationTaskInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because creationTaskInfo is a var, and Kotlin does not smart-cast a
            // mutable property after the null check.
            creationTaskInfo!!.writeToParcel(dest, flags)
        }
        
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetsInfo> = Creator()
    }

    class Creator : Parcelable.Creator<AssetsInfo> {
        override fun createFromParcel(parcel: Parcel): AssetsInfo {
            // Any mismatch with the write order shifts every later read, and the !! calls throw if
            // a required string comes back null.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val type = AssetType.CREATOR.createFromParcel(parcel)
            val parentId = parcel.readString()!!
            val createdAt = parcel.readString()!!
            val lastOpenAt = parcel.readString()!!
            
            // 手动读取可空的列表字段
            val childrenFlag = parcel.readInt()
            val children = if (childrenFlag == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<AssetsInfo>(size).apply {
                    repeat(size) {
                        add(AssetsInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            
            val depthFlag = parcel.readInt()
            val depth = if (depthFlag == 0) null else parcel.readInt()
            
            val size = parcel.readString()
            
            val folderInfoFlag = parcel.readInt()
            val folderInfo = if (folderInfoFlag == 0) {
                null
            } else {
                parcelableCreator<FolderInfo>().createFromParcel(parcel)
            }

            val creationTaskInfo = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<CreationTaskInfo>().createFromParcel(parcel)
            }

            // Any nonzero int reads as true, which mirrors the 1/0 written for isFavorite.
            val isFavorite = parcel.readInt() != 0
            
            return AssetsInfo(
                id, name, type, parentId, createdAt, lastOpenAt, 
                children, depth, size, folderInfo, creationTaskInfo, isFavorite
            )
        }

        override fun newArray(size: Int): Array<AssetsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
