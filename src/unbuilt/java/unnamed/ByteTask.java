/*
 * Abstract unit of work holding flags, an opcode and payload bytes, run through execute.
 */
package unnamed;

public abstract class ByteTask {
    public byte flags;
    public byte[] payload;
    public byte opcode;

    public abstract void execute() throws Exception;
}
