package app.audio

/**
 * An entry of the message queue of TaskQueueHandler.
 */
internal class TaskItem
