package app.state;

import app.contextual.ContextualState;
import app.contextual.ContextualState.ContextualStateType;

/**
 * Auxiliary class for checking state etc.
 */
public final class StateChecks {

	/**
	 * Needs recovery is only when the transaction is not active and deviated from
	 * normal.
	 * 
	 * @param active Whether the transaction is active.
	 * @param state  The state type.
	 * @return true if it needs recovery, false otherwise.
	 */
	public static boolean needsRecovery(boolean active, ContextualStateType state) {
		// A null state also counts as deviated, so an inactive transaction with no state type
		// needs recovery.
		return !active && state != ContextualStateType.NORMAL;
	}

	/**
	 * Checks if the state is missing.
	 * 
	 * @param state The state.
	 * @return true if missing, false otherwise.
	 */
	public static boolean isMissing(ContextualState state) {
		// Only the reference is checked; a present state is not inspected.
		return state == null;
	}
}
