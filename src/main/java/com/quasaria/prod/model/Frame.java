/*
 * A frame agent whose cards are held in the shared hardware graph, found by this frame's host IP;
 * adding and removing cards also go through the graph. Masking is passed to every card whether it
 * is set or cleared, while the virtual flag is passed down only when set to true.
 */
package com.quasaria.prod.model;

import java.util.ArrayList;
import java.util.List;

public class Frame extends BaseAgent {
	public Frame(HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}

	public ArrayList getCardList() {
		return hardwareGraph.getCards(getHostIp(), false);
	}

	public void addCard(Card card) throws HardwareModelException {
		hardwareGraph.addCard(this, card);
	}

	public void removeCard(Card card) {
		hardwareGraph.removeCard(card);
	}

	public void setVirtual(boolean isVirtual) {
		super.setVirtual(isVirtual);

		// go through sub components and set their virtual flag
		if (isVirtual) {
			List cards = getCardList();
			for (int x = 0; x < cards.size(); x++) {
				((Card) cards.get(x)).setVirtual(isVirtual);
			}
		}
	}

	public String getTypeLabel() {
		return "Frame";
	}

  public void setMasked(boolean isMasked) {
    
    super.setMasked(isMasked);
    ArrayList cards = getCardList();
    // With a null card list only the frame itself is masked.
    if (cards != null) {
      for (int index = 0; index < cards.size(); index++) {
        Card card = (Card)cards.get(index);
        card.setMasked(isMasked);
      }
    }
  }

}
