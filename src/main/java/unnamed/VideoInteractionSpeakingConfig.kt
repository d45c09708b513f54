package unnamed

/**
 * The video-interaction part of a speaking widget config, read from its JSON payload.
 */
class VideoInteractionSpeakingConfig
