// Stand-in for the ad SDK's card item model (app.core.data.CardItem, not here); no code here reads it.
package app.core.data;

public class CardItem {
}
