/*
 * Adds feeding and chaining to AudioStage. setNext links the stage that this one hands over to.
 */
package stream;

/**
 * A chain stage that is fed encoded audio (position = its byte offset in the stream) and hands
 * over to the next stage when released.
 */
public interface TransferContext extends AudioStage {
    void feed(Object input, long position);

    Object setNext(AudioStage next);
}
