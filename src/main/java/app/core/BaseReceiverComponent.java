package app.core;

import dagger.hilt.internal.GeneratedComponent;
import viewmodel.ReceiverViewModelFactories;

/**
 * Exposes only the receiver view model entry point.
 */
public abstract class BaseReceiverComponent implements ReceiverViewModelFactories.ReceiverEntryPoint, GeneratedComponent {
}
