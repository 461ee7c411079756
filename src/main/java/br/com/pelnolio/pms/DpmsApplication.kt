/*
 * Starts the app once per process. It prepares the ObjectBox database, the settings and the
 * storage, and registers the background sync job creator. It then builds the Redukt store on a
 * default AppState and fills it with eight reducers and a long list of middlewares, each kept in
 * the store's maps under its class name. All formula middlewares share one equation helper. Only
 * after the store is wired is a connectivity receiver registered and the saved state requested, so
 * anything dispatched from then on reaches a complete store.
 */
package br.com.pelnolio.pms

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.receivers.NetworkReceiver
import br.com.pelnolio.pms.asyncs.storage.Settings
import br.com.pelnolio.pms.asyncs.synchronization.SyncJobCreator
import br.com.pelnolio.pms.middlewares.EventsMiddleware
import br.com.pelnolio.pms.middlewares.LocationMiddleware
import br.com.pelnolio.pms.middlewares.NetworkMiddleware
import br.com.pelnolio.pms.middlewares.PersistenceMiddleware
import br.com.pelnolio.pms.middlewares.SignatureMiddleware
import br.com.pelnolio.pms.middlewares.SynchronizationMiddleware
import br.com.pelnolio.pms.middlewares.database.ContractServicesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.DatasheetsDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.EavColumnDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.EstimateServicesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.InspectsDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.LookupDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressHistoriesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressServiceHistoriesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ProgressServicesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.database.ScopesDatabaseMiddleware
import br.com.pelnolio.pms.middlewares.formulas.DatasheetFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.DropFormulaBufferMiddleware
import br.com.pelnolio.pms.middlewares.formulas.DropFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.EstimateServiceFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.InspectFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.ProgressFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.ProgressServiceFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.formulas.ScopeFormulaColumnMiddleware
import br.com.pelnolio.pms.middlewares.rest.DatasheetsMiddleware
import br.com.pelnolio.pms.middlewares.rest.EstimateServicesMiddleware
import br.com.pelnolio.pms.middlewares.rest.FetchMiddleware
import br.com.pelnolio.pms.middlewares.rest.InspectsMiddleware
import br.com.pelnolio.pms.middlewares.rest.LookupMiddleware
import br.com.pelnolio.pms.middlewares.rest.PictureMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressHistoriesMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressServiceHistoriesMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProgressServicesMiddleware
import br.com.pelnolio.pms.middlewares.rest.ProjectMiddleware
import br.com.pelnolio.pms.middlewares.rest.RequestMiddleware
import br.com.pelnolio.pms.middlewares.rest.ScopesMiddleware
import br.com.pelnolio.pms.middlewares.rest.SubprojectsMiddleware
import br.com.pelnolio.pms.middlewares.rest.SyncMiddleware
import br.com.pelnolio.pms.middlewares.rest.VersionMiddleware
import br.com.pelnolio.pms.middlewares.rest.base.AuthenticationMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.ScheduleFilterStorageMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.SearchStorageMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.StorageMiddleware
import br.com.pelnolio.pms.middlewares.rest.storage.SyncStatusMiddleware
import br.com.pelnolio.pms.reducers.AppStateReducer
import br.com.pelnolio.pms.reducers.ContentReducer
import br.com.pelnolio.pms.reducers.EavColumnReducer
import br.com.pelnolio.pms.reducers.SyncReducer
import br.com.pelnolio.pms.reducers.sync.FlexibleReducer
import br.com.pelnolio.pms.reducers.sync.InspectReducer
import br.com.pelnolio.pms.reducers.sync.PictureReducer
import br.com.pelnolio.pms.utils.LocationHelper
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.evernote.android.job.JobManager
import com.github.alsadex.redukt.Redukt
import com.github.alsadex.redukt.middlewares.Middleware
import com.github.alsadex.redukt.reducers.Reducer
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.ObjectBoxStorage
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox

/**
 * The application: builds the storage, the sync job and the store with every reducer and
 * middleware, then asks for the stored state.
 */
class DpmsApplication : Application() {

    companion object {
        /**
         * Set in onCreate and read from anywhere through the companion; as with any lateinit
         * property, reading it before onCreate has run throws.
         */
        lateinit var redukt: Redukt<AppState>
    }

    /**
     * Created with the application and registered in onCreate for the connectivity broadcast.
     */
    private val networkReceiver = NetworkReceiver()

    override fun onCreate() {
        super.onCreate()
        // The server address: the system property pms.endpoint, else the built-in default.
        System.getProperty("pms.endpoint")?.let { BaseRoute.setEndpoint(it) }
        // The database, settings and storage come up before the store is built, because
        // PersistenceMiddleware is handed ObjectBoxStorage when the middlewares are created below.
        ObjectBox.build(this)
        Settings.init(this)
        ObjectBoxStorage.start(this)
        // The android-job JobManager is created here in Application.onCreate, and SyncJobCreator
        // tells it how to build the sync job when one is scheduled.
        JobManager.create(this).addJobCreator(SyncJobCreator())

        // The store starts from a default AppState until an APP_STATE_LOADED action swaps in a
        // loaded one through AppStateReducer.appStateLoaded.
        redukt = Redukt(AppState())
        // Keying by class name lets each class appear only once; a second instance of the same
        // class would replace the first in the map.
        reducers().forEach { redukt.reducers[it.javaClass.name] = it }
        middlewares(this).forEach { redukt.middlewares[it.javaClass.name] = it }

        // CONNECTIVITY_ACTION is deprecated in newer Android APIs, hence the suppression; the
        // receiver still listens for that broadcast.
        @Suppress("DEPRECATION")
        networkReceiver.register(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Runs last, after every reducer and middleware is in the store, so whatever loading the
        // state dispatches finds them registered.
        ActionCreator.instance.loadState()
    }

    /**
     * Every reducer the store knows; onCreate registers each one under its class name.
     */
    private fun reducers(): List<Reducer<AppState>> = listOf(
            AppStateReducer(),
            ContentReducer(),
            br.com.pelnolio.pms.reducers.ProgressReducer(),
            FlexibleReducer(),
            InspectReducer(),
            PictureReducer(),
            EavColumnReducer(),
            SyncReducer()
    )

    /**
     * Builds every middleware, passing the context to the constructors that take one.
     */
    private fun middlewares(context: Context): List<Middleware<AppState>> {
        // One BaseEquationHelper is shared by the eight formula middlewares at the end of the
        // list, rather than one each.
        val equationHelper = BaseEquationHelper()
        return listOf(
                EventsMiddleware(),
                LocationMiddleware(context, LocationHelper(context)),
                NetworkMiddleware(context),
                PersistenceMiddleware(context, ObjectBoxStorage),
                SignatureMiddleware(context),
                SynchronizationMiddleware(),
                AuthenticationMiddleware(context),
                SubprojectsMiddleware(context),
                VersionMiddleware(context),
                ProjectMiddleware(context),
                SyncMiddleware(context),
                LookupMiddleware(context),
                PictureMiddleware(context),
                DatasheetsMiddleware(context),
                EstimateServicesMiddleware(context),
                InspectsMiddleware(context),
                ProgressMiddleware(context),
                ProgressServicesMiddleware(context),
                ScopesMiddleware(context),
                ProgressHistoriesMiddleware(context),
                ProgressServiceHistoriesMiddleware(context),
                FetchMiddleware(),
                RequestMiddleware(),
                StorageMiddleware(),
                ScheduleFilterStorageMiddleware(),
                SearchStorageMiddleware(),
                SyncStatusMiddleware(),
                ContractServicesDatabaseMiddleware(),
                DatasheetsDatabaseMiddleware(),
                EstimateServicesDatabaseMiddleware(),
                InspectsDatabaseMiddleware(),
                ProgressDatabaseMiddleware(),
                ProgressServicesDatabaseMiddleware(),
                ScopesDatabaseMiddleware(),
                EavColumnDatabaseMiddleware(),
                LookupDatabaseMiddleware(),
                ProgressHistoriesDatabaseMiddleware(),
                ProgressServiceHistoriesDatabaseMiddleware(),
                DropFormulaBufferMiddleware(equationHelper),
                DropFormulaColumnMiddleware(equationHelper),
                DatasheetFormulaColumnMiddleware(equationHelper),
                EstimateServiceFormulaColumnMiddleware(equationHelper),
                InspectFormulaColumnMiddleware(equationHelper),
                ProgressFormulaColumnMiddleware(equationHelper),
                ProgressServiceFormulaColumnMiddleware(equationHelper),
                ScopeFormulaColumnMiddleware(equationHelper)
        )
    }
}
