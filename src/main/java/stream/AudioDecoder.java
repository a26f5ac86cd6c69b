/*
 * Adds PCM output wiring and an end-of-input flush to a chain stage that is fed input.
 */
package stream;

/**
 * Decodes fed input of type I into PCM samples delivered to the short output; flush decodes what
 * is still buffered at the end of the input.
 */
public interface AudioDecoder<I, O> extends TransferContext {
    void flush();

    Object setShortOutput(AudioDataListener<short[]> shortOutput);
}
