/*
 * Factory that builds a ProcessorImpl from the input, config and callback carried in a
 * Processor.Params.
 */
package unnamed;

public final class ParamsFactory implements Processor.Factory {
    @Override
    public final Processor create(Processor.Params processorParams) {
        return new ProcessorImpl(processorParams.input, processorParams.config, processorParams.callback);
    }
}
