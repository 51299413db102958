package app.drawable.config.item;

/**
 * Hides its config item while the selection selectionId of the item itemId holds the candidate
 * candidateId.
 */
public class ConfigCondition {
    public final String itemId;
    public final String selectionId;
    public final String candidateId;

    public ConfigCondition(String itemId, String selectionId, String candidateId) {
        this.itemId = itemId;
        this.selectionId = selectionId;
        this.candidateId = candidateId;
    }
}
