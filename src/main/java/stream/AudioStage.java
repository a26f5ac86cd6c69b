/*
 * A shared release hook, so every stage can be ended the same way.
 */
package stream;

/**
 * A stage of an audio decoding chain; release ends it with the given status and is passed down
 * the chain.
 */
public interface AudioStage {
    void release(int status);
}
