/*
 * Looks up ViewModels for Compose code from a ViewModelStoreOwner. The composables resolve the
 * owner and the default creation extras. They then pass through viewModelOfClass to
 * createViewModel, which picks a factory and asks ViewModelProvider for the instance. Repeated
 * calls with the same owner, class and key therefore share one stored ViewModel.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * Gets a ViewModel from the owner's store, created by the given factory, else by the owner's default factory.
 */
fun <VM : ViewModel> createViewModel(
    owner: ViewModelStoreOwner,
    kClass: KClass<VM>,
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
        // Default extras come from the owner only when it supplies a default factory; otherwise
        // empty extras are used.
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    },
): VM {
    // An explicit factory wins, then the owner's default factory. The last branch uses the library
    // defaults for the owner and ignores the extras argument.
    val provider = when {
        factory != null -> ViewModelProvider.create(owner.viewModelStore, factory, extras)
        owner is HasDefaultViewModelProviderFactory -> ViewModelProvider.create(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            extras,
        )
        else -> ViewModelProvider.create(owner)
    }
    // The provider returns the stored instance for the key if one exists and calls the factory
    // only otherwise. Without a key, a default key derived from the class is used.
    return if (key != null) {
        provider[key, kClass]
    } else {
        provider[kClass]
    }
}

@Composable
inline fun <reified VM : ViewModel> viewModelFromLocalOwner(
    owner: ViewModelStoreOwner? = null,
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras? = null,
): VM {
    // The explicit owner wins, then the composition local; if both are null, error throws
    // IllegalStateException.
    val resolvedOwner = owner
        ?: LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    val resolvedExtras = extras ?: if (resolvedOwner is HasDefaultViewModelProviderFactory) {
        resolvedOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    return viewModelOfClass(
        kClass = VM::class,
        owner = resolvedOwner,
        key = key,
        factory = factory,
        extras = resolvedExtras,
    )
}

@Composable
inline fun <reified VM : ViewModel> viewModelWithInitializer(
    owner: ViewModelStoreOwner? = null,
    key: String? = null,
    noinline initializer: (CreationExtras) -> VM,
): VM {
    val resolvedOwner = owner
        ?: LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // A new factory is built on every call. It is consulted only when the store has no instance
    // yet, so the initializer runs once per owner and key.
    val factory = InitializerViewModelFactoryBuilder()
        .apply { addInitializer(VM::class, initializer) }
        .build()
    val extras = if (resolvedOwner is HasDefaultViewModelProviderFactory) {
        resolvedOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    return viewModelOfClass(
        kClass = VM::class,
        owner = resolvedOwner,
        key = key,
        factory = factory,
        extras = extras,
    )
}

/**
 * Non-reified form that both inline composables call with their reified class.
 */
@Composable
fun <VM : ViewModel> viewModelOfClass(
    kClass: KClass<VM>,
    owner: ViewModelStoreOwner? = null,
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras? = null,
): VM {
    val resolvedOwner = owner
        ?: LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val resolvedExtras = extras ?: if (resolvedOwner is HasDefaultViewModelProviderFactory) {
        resolvedOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    return createViewModel(resolvedOwner, kClass, key, factory, resolvedExtras)
}
