/*
 * Binds Scope and the "scopes" sync content type to FlexibleDatabaseMiddleware without overriding
 * any behaviour.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware

import com.pelnolio.pms.sync.models.Scope

class ScopesDatabaseMiddleware: FlexibleDatabaseMiddleware<Scope>() {
    override val clazz: Class<Scope>
        get() = Scope::class.java
    override val syncContentType = "scopes"
}
