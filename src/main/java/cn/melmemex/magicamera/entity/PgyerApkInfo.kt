package cn.melmemex.magicamera.entity

/** The download package of the required model files, as its host describes it. */
class PgyerApkInfo(var fileSize: Long? = null, var downloadUrl: String? = null)
