package unnamed;

// The SMS being sent (the Game-ID registration of -30); its result is shown by SendMessageSuccess/FailAction.
public final class MessageComposer {
}
