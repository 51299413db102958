package app.drawable.config.item;

import com.samsung.android.watch.watchface.watchfacestylizer.stylize.EffectItem;
import com.samsung.android.watch.watchface.watchfacestylizer.stylize.ISelection;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the config screen: its selections, how their candidates change, the images drawn
 * over the preview, and the conditions that hide it.
 */
public class ConfigItem {
    public enum ChangeMode {
        // A scroll (the bezel) moves the selection to the next or previous candidate.
        CHANGE_CANDIDATE_BY_SCROLL,
        // A touch inside a selection's bounds opens the chooser for it.
        CHANGE_CANDIDATE_BY_TOUCH
    }

    public String id;
    public String title;
    public ISelection[] selections;
    public ArrayList<ConfigCondition> conditions = new ArrayList<>();
    public EffectItem focusEffect;
    public EffectItem overlayEffect;
    public EffectItem backgroundEffect;
    public ChangeMode changeMode;

    /** True while one of its conditions holds among the given items' current candidates. */
    public boolean isHidden(List<ConfigItem> items) {
        for (ConfigCondition condition : conditions) {
            for (ConfigItem item : items) {
                for (ISelection selection : item.selections) {
                    if (item.id.equals(condition.itemId) && selection.getName().equals(condition.selectionId)
                            && selection.getCandidates().get(selection.getIndex()).getTitle().equals(condition.candidateId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static class Builder {
        private final ConfigItem item = new ConfigItem();

        public Builder(ISelection... selections) {
            item.selections = selections;
        }

        public Builder setId(String id) {
            item.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            item.title = title;
            return this;
        }

        public Builder setConditions(ArrayList<ConfigCondition> conditions) {
            item.conditions = conditions;
            return this;
        }

        public Builder setFocusEffect(EffectItem effect) {
            item.focusEffect = effect;
            return this;
        }

        public Builder setOverlayEffect(EffectItem effect) {
            item.overlayEffect = effect;
            return this;
        }

        public Builder setBackgroundEffect(EffectItem effect) {
            item.backgroundEffect = effect;
            return this;
        }

        public Builder setChangeMode(ChangeMode changeMode) {
            item.changeMode = changeMode;
            return this;
        }

        public ConfigItem build() {
            return item;
        }
    }
}
