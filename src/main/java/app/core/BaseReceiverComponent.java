package app.core;

import component.Component;
import viewmodel.ReceiverViewModelFactories;

/**
 * Exposes only the receiver view model entry point.
 */
public abstract class BaseReceiverComponent implements ReceiverViewModelFactories.ReceiverEntryPoint, Component {
}
