/*
 * Keeps the one locally persisted ClientInfo in step with the server through a shared instance
 * that hands all storage to PersistenceService. A sync fetches the record for a package and
 * language over REST. If a record is already stored, the new fields and logo are copied onto it
 * and it is updated in place; otherwise the new record and its logo are saved. Non-OK result codes
 * and replies without an object are only logged, and the declared exceptions propagate to the
 * caller.
 */
package com.ixberia.iom_learning_lib.model.services

import com.ixberia.android_base_lib.util.Logger
import com.ixberia.iom_learning_lib.exception.PersistenceException
import com.ixberia.iom_learning_lib.exception.RestServerException
import com.ixberia.iom_learning_lib.http.rest.RestService
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult
import com.ixberia.iom_learning_lib.model.system.ClientInfo
import com.ixberia.iom_learning_lib.persistence.PersistenceService
import java.io.IOException

class ClientInfoService {

    companion object {
        /**
         * Created eagerly and shared by every caller; it holds no state, so each method reads the
         * current record from persistence again.
         */
        private val ourInstance = ClientInfoService()

        @JvmStatic
        fun getInstance(): ClientInfoService {
            return ourInstance
        }
    }

    fun getClientInfo(): ClientInfo? {
        return PersistenceService.getInstance().clientInfo
    }

    /**
     * Modifies and updates the already stored object rather than saving a replacement, copying the
     * logo and the six text fields; with no stored record it falls back to setClientInfo.
     */
    fun updateClientInfo(clientInfo: ClientInfo) {
        val oldClientInfo = getClientInfo()
        if (oldClientInfo != null) {
            // The old logo is deleted only after the update: its row's deletion cascades to the
            // record that still references it.
            val oldLogo = oldClientInfo.logo
            if (clientInfo.logo != null) {
                // The new logo is saved before the record that references it is updated.
                PersistenceService.getInstance().save(clientInfo.logo)
            }

            oldClientInfo.logo = clientInfo.logo
            oldClientInfo.imprintTitle = clientInfo.imprintTitle
            oldClientInfo.imprint = clientInfo.imprint
            oldClientInfo.dataPrivacyTitle = clientInfo.dataPrivacyTitle
            oldClientInfo.dataPrivacy = clientInfo.dataPrivacy
            oldClientInfo.generalTitle = clientInfo.generalTitle
            oldClientInfo.general = clientInfo.general
            PersistenceService.getInstance().update(oldClientInfo)
            if (oldLogo != null) {
                PersistenceService.getInstance().deleteResource(oldLogo)
            }
        } else {
            setClientInfo(clientInfo)
        }
    }

    fun setClientInfo(clientInfo: ClientInfo) {
        PersistenceService.getInstance().save(clientInfo.logo)
        PersistenceService.getInstance().save(clientInfo)
    }

    fun deleteCurrentClientInfo() {
        PersistenceService.getInstance().deleteClientInfo()
    }

    @Throws(RestServerException::class, PersistenceException::class, IOException::class)
    fun syncClientInfoWithServerBlocking(packageName: String, language: String) {
        // Read before the request only to choose between update and first save; updateClientInfo
        // reads the stored record again itself.
        val oldClientInfo = getClientInfo()

        val response = RestService.createService().getClientInfo(packageName, language).execute()
        if (response != null && response.isSuccessful) {
            val restResult = response.body()
            // handled stays null only when the body is missing or an OK result has no object, so
            // just those cases log the HTTP code; an unsuccessful HTTP response logs nothing.
            var handled: Unit? = null
            if (restResult != null) {
                if (restResult.isOK) {
                    val clientInfo = restResult.returnObject
                    if (clientInfo != null) {
                        if (oldClientInfo != null) {
                            updateClientInfo(clientInfo)
                        } else {
                            setClientInfo(clientInfo)
                        }
                        handled = Unit
                    }
                } else {
                    Logger.d(this, "HttpResponse is ok, RestResult-Code for ClientInfo: ${restResult.resultCode}")
                    handled = Unit
                }
            }
            if (handled == null) {
                Logger.d(this, "Response Result for ClientInfo: ${response.code()}")
            }
        }
    }
}
