/*
 * Exposes the device calls of NiceBuildApi as suspend functions, each sending its request through
 * executeHttp from BaseRepository; every call except getUserBindDevice takes the device serial sn.
 */
package com.zenlero.nicebuild.android.nicebuild.common.repository

import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi

/**
 * Return types are inferred from executeHttp, so they change if its signature does.
 */
class DeviceRepository(private val deviceApi: NiceBuildApi) : BaseRepository() {

    suspend fun addDevice(sn: String) = executeHttp { deviceApi.addDevice(sn) }

    suspend fun bindUser(sn: String) = executeHttp { deviceApi.bindUser(sn) }

    suspend fun getUserBindDevice() = executeHttp { deviceApi.getUserBindDevice() }

    suspend fun unbindUser(sn: String) = executeHttp { deviceApi.unbindUser(sn) }

    suspend fun getHideSignalLightSwitchStatus(sn: String) =
        executeHttp { deviceApi.getHideSignalLightSwitchStatus(sn) }

}
