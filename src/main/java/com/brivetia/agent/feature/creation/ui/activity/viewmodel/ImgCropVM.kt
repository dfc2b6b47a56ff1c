/*
 * Holds observable state for an image crop screen: the current image index (starting at 0), two
 * pick-image slots, whether actions are enabled, and the crop ratio, which defaults to FREE.
 */
package com.brivetia.agent.feature.creation.ui.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio

class ImgCropVM : ViewModel() {

    val currentImage = MutableLiveData<Int>(0)

    val pickImage0LiveData = MutableLiveData<PickImage>()

    val pickImage1LiveData = MutableLiveData<PickImage>()

    val actionEnableLiveData = MutableLiveData(true)

    // Currently selected crop ratio
    val cropRatioLiveData = MutableLiveData(CropRatio.FREE)

}
